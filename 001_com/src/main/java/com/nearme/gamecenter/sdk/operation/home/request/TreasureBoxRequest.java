/*
 * Keeps the token and package name as passed. getUrl appends the treasure-box path to
 * ApiUrls.HOST, and getResultDtoClass names TreasureBoxResp as the type the answer is read into.
 */
package com.nearme.gamecenter.sdk.operation.home.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxResp;

/**
 * Treasure-box card data of the welfare home.
 */
public class TreasureBoxRequest extends NetWorkRequest {

    private String token;
    private String pkgName;

    public TreasureBoxRequest(String token, String pkgName) {
        this.token = token;
        this.pkgName = pkgName;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HOST + "/sdk/treasure-box";
    }

    @Override
    public Class<?> getResultDtoClass() {
        return TreasureBoxResp.class;
    }
}
