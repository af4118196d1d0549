/*
 * Stores its two string arguments in token and pkgName, in the order given, whatever they hold.
 * The URL is the welfare path under ApiUrls.HOST, and the result reads into WelfareResp.
 */
package com.nearme.gamecenter.sdk.operation.home.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.welfare.WelfareResp;

/**
 * Welfare list of the welfare centre; callers pass (token, pkgName) or (gameId, sessionToken).
 */
public class WelfareRequest extends NetWorkRequest {

    private String token;
    private String pkgName;

    public WelfareRequest(String token, String pkgName) {
        this.token = token;
        this.pkgName = pkgName;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HOST + "/sdk/welfare";
    }

    @Override
    public Class<?> getResultDtoClass() {
        return WelfareResp.class;
    }
}
