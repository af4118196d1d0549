package com.nearme.game.service.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.GetRequest;
import com.oppo.game.sdk.domain.dto.resource.AppResp;

/**
 * Asks the server for the latest version of one app (by package name); the answer is an AppResp.
 */
public class AppVersionRequest extends GetRequest {
    private final String pkgName;

    public AppVersionRequest(String pkgName) {
        this.pkgName = pkgName;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HOST + "/sdk/app-version";
    }

    @Override
    public Class<?> getResultDtoClass() {
        return AppResp.class;
    }
}
