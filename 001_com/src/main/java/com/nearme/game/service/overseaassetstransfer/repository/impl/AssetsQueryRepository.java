/*
 * Fetches the game assets tied to a token. requestGameAssetResp builds a GameAssetRequest from the
 * token, logs its URL, and sends it through the shared GcSdkNetBizManager, whose DtoCallback
 * delivers the GameAssetResp to the caller.
 */
package com.nearme.game.service.overseaassetstransfer.repository.impl;

import com.nearme.game.service.overseaassetstransfer.request.GameAssetRequest;
import com.nearme.game.service.overseaassetstransfer.repository.GameAssetRepository;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.oppo.game.sdk.domain.dto.asset.GameAssetResp;

public class AssetsQueryRepository implements GameAssetRepository {

    private String TAG = "OverseaAssetsTransfer";

    @Override
    public void requestGameAssetResp(String token, DtoCallback<GameAssetResp> callback) {
        GameLogger.logDebug(TAG, "send GET request to URL_GET_ASSETS_QUERY");
        GameAssetRequest request = new GameAssetRequest(token);
        // The URL is read from the built request object, not from a constant, so the log shows
        // what GameAssetRequest produced.
        GameLogger.logDebug(TAG, "(request) URL: " + request.getUrl());
        // the token itself is not written to the log
        GameLogger.logDebug(TAG, "(request) token: " + (token == null ? "null" : "***"));
        GcSdkNetBizManager.getInstance().sendDtoRequest(request, callback);
    }
}
