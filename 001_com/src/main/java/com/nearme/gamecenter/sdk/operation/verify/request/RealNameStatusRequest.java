/*
 * Describes a network request to the fixed real-name status path under ApiUrls.HOST, with the
 * reply parsed into RealNameStatusResp. The token passed to the constructor is kept in the token
 * field.
 */
package com.nearme.gamecenter.sdk.operation.verify.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.realname.RealNameStatusResp;

/**
 * Asks the server whether the account behind the token is real-name verified (status 1).
 */
public class RealNameStatusRequest extends NetWorkRequest {
    private String token;

    public RealNameStatusRequest(String token) {
        this.token = token;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HOST + "/sdk/real-name-status";
    }

    @Override
    public Class<?> getResultDtoClass() {
        return RealNameStatusResp.class;
    }
}
