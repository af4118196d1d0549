/*
 * Keeps the token and package name as passed. getUrl appends the welfare-priority path to
 * ApiUrls.HOST, and getResultDtoClass names WelfarePriorityResp as the type the answer is read
 * into.
 */
package com.nearme.gamecenter.sdk.operation.home.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.welfare.WelfarePriorityResp;

/**
 * Order in which the welfare home shows its welfare kinds.
 */
public class WelfarePriorityRequest extends NetWorkRequest {

    private String token;
    private String pkgName;

    public WelfarePriorityRequest(String token, String pkgName) {
        this.token = token;
        this.pkgName = pkgName;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HOST + "/sdk/welfare-priority";
    }

    @Override
    public Class<?> getResultDtoClass() {
        return WelfarePriorityResp.class;
    }
}
