/*
 * Describes the amber activity request for the network layer: its endpoint from ApiUrls,
 * AmberActResp as the type its result is read into, and the caller's token and package name kept
 * on the request.
 */
package com.nearme.gamecenter.sdk.operation.vip.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.amber.AmberActResp;

public class AmberActRequest extends NetWorkRequest {

    private String token;
    private String pkgName;

    public AmberActRequest(String token, String pkgName) {
        this.token = token;
        this.pkgName = pkgName;
    }

    @Override
    public String getUrl() {
        return ApiUrls.AMBER_ACT_URL;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return AmberActResp.class;
    }
}
