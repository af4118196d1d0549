/*
 * Network request for navigation data. It points at the fixed ApiUrls.URL_NAVIGATION address and
 * maps its result to NavigationResp. The constructor stores the token and package name it is
 * given.
 */
package com.nearme.gamecenter.sdk.operation.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.navigation.NavigationResp;

/**
 * 游戏中心导航数据请求
 */
public class NavigationRequest extends NetWorkRequest {

    private String token;

    private String pkgName;

    public NavigationRequest(String token, String pkgName){
        this.token = token;
        this.pkgName = pkgName;
    }

    @Override
    public String getUrl() {
        return ApiUrls.URL_NAVIGATION;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return NavigationResp.class;
    }
}
