/*
 * Contract for fetching game asset data for a token, with the GameAssetResp delivered through a
 * DtoCallback.
 */
package com.nearme.game.service.overseaassetstransfer.repository;

import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.oppo.game.sdk.domain.dto.asset.GameAssetResp;

public interface GameAssetRepository {
    void requestGameAssetResp(String token, DtoCallback<GameAssetResp> callback);
}
