/*
 * Describes the amber privilege request: the privilege endpoint from ApiUrls, AmberPrivilegeResp
 * as the result type, and the caller's token and package name held as fields.
 */
package com.nearme.gamecenter.sdk.operation.vip.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.amber.AmberPrivilegeResp;

public class AmberPrivilegeRequest extends NetWorkRequest {

    private String token;
    private String pkgName;

    public AmberPrivilegeRequest(String token, String pkgName) {
        this.token = token;
        this.pkgName = pkgName;
    }

    @Override
    public String getUrl() {
        return ApiUrls.AMBER_PRIVILEGE_URL;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return AmberPrivilegeResp.class;
    }
}
