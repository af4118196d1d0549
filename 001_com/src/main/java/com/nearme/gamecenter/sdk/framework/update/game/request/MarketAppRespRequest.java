package com.nearme.gamecenter.sdk.framework.update.game.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.GetRequest;
import com.oppo.game.sdk.domain.dto.resource.AppResp;

/**
 * Asks the server whether the store holds a newer version of the game (pkgName) than the one
 * installed (versionCode); the answer is an AppResp (update type, version, description).
 */
public class MarketAppRespRequest extends GetRequest {
    private final String pkgName;
    private final String versionCode;

    public MarketAppRespRequest(String pkgName, String versionCode) {
        this.pkgName = pkgName;
        this.versionCode = versionCode;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HOST + "/sdk/market-app-upgrade";
    }

    @Override
    public Class<?> getResultDtoClass() {
        return AppResp.class;
    }
}
