package com.nearme.gamecenter.sdk.operation.home.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.banner.BannerResp;

/**
 * Banner data of the welfare home for the signed-in user and the host game.
 */
public class BannerRequest extends NetWorkRequest {

    private String token;
    private String pkgName;

    public BannerRequest(String token, String pkgName) {
        this.token = token;
        this.pkgName = pkgName;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HOST + "/sdk/banner";
    }

    @Override
    public Class<?> getResultDtoClass() {
        return BannerResp.class;
    }
}
