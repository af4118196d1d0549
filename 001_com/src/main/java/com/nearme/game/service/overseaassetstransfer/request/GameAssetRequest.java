/*
 * Network request aimed at the game asset URL, with the reply parsed as GameAssetResp. The token
 * is supplied at construction, and both overridden methods return fixed values.
 */
package com.nearme.game.service.overseaassetstransfer.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.asset.GameAssetResp;

public class GameAssetRequest extends NetWorkRequest {
    private String token;

    public GameAssetRequest(String token) {
        this.token = token;
    }

    @Override
    public String getUrl() {
        return ApiUrls.GAME_ASSET_URL;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return GameAssetResp.class;
    }

}
