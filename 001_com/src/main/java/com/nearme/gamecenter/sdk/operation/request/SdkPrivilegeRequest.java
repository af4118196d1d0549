/*
 * Network request for SDK privilege data. It targets the fixed ApiUrls.URL_SDK_PRIVILEGE address
 * and maps the response to SdkPrivilegeDto. The constructor keeps the token and package name in
 * fields.
 */
package com.nearme.gamecenter.sdk.operation.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.SdkPrivilegeDto;

/**
 * SDK特权数据请求
 */
public class SdkPrivilegeRequest extends NetWorkRequest {

    private String token;

    private String pkgName;

    public SdkPrivilegeRequest(String token, String pkgName){
        this.token = token;
        this.pkgName = pkgName;
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_SDK_PRIVILEGE;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return SdkPrivilegeDto.class;
    }
}
