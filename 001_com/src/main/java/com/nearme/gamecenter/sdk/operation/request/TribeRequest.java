/*
 * Network request for tribe data. It targets the fixed ApiUrls.URL_TRIBE address and maps the
 * response to TribeResp. Callers can pass a token, a package name and, optionally, an SDK version.
 */
package com.nearme.gamecenter.sdk.operation.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.tribe.TribeResp;

/**
 * 部落数据请求
 */
public class TribeRequest extends NetWorkRequest {
    
    private String token;
    
    private String pkgName;

    private int sdkVersion;

    public TribeRequest(String token, String pkgName, int sdkVersion){
        this.token = token;
        this.pkgName = pkgName;
        this.sdkVersion = sdkVersion;
    }
    
    /**
     * Leaves sdkVersion at Java's default of 0.
     */
    public TribeRequest(String token, String pkgName){
        this.token = token;
        this.pkgName = pkgName;
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_TRIBE;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return TribeResp.class;
    }
}
