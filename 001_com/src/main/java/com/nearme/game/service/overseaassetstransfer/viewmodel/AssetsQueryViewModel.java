/*
 * Loads the player's game assets and publishes them through the view model's liveData. The
 * constructor fetches a GameAssetRepository from ServiceLocator, and requestAssets passes the
 * token on. The anonymous callback stores either the GameAssetResp or, when the request is
 * ignored, null.
 */
package com.nearme.game.service.overseaassetstransfer.viewmodel;

import com.nearme.game.service.overseaassetstransfer.repository.GameAssetRepository;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.oppo.game.sdk.domain.dto.asset.GameAssetResp;

public class AssetsQueryViewModel extends BaseViewModel<GameAssetResp> {

    private String tag = "OverseaAssetsTransfer";

    private final GameAssetRepository repository;

    public AssetsQueryViewModel() {
        // Looked up once; the field is final, so if this yields null, requestAssets only logs for
        // the life of this object.
        repository = ServiceLocator.getService(GameAssetRepository.class);
    }

    public void requestAssets(String token) {
        if (repository != null) {
            // the token itself is not written to the log
            GameLogger.logDebug(tag, "request GameAssetResp -> token = " + (token == null ? "null" : "***"));
            repository.requestGameAssetResp(token, new DtoCallback() {

                @Override
                public void onDtoResponse(Object obj) {
                    handleResponse((GameAssetResp) obj);
                }

                @Override
                public void onDtoIgnore(String s, String s1) {
                    // Unlike the ResultDto view models, an ignored request is published as null
                    // rather than wrapped, so observers receive no details and the code and
                    // message reach only the log.
                    liveData.setValue(null);
                    GameLogger.logDebug(tag, "requestGameAssetResp -> onDtoIgnore -> code: " + s + "\t msg: " + s1);
                }

                public void handleResponse(GameAssetResp response) {
                    // Published before the code and msg check, so a response missing either still
                    // reaches observers.
                    liveData.setValue(response);

                    if (response.getCode() != null && response.getMsg() != null) {
                        GameLogger.logDebug(tag, "requestGameAssetResp -> onDtoResponse -> set livedata value -> code: " + liveData.getValue().getCode() + "\t msg: " + liveData.getValue().getMsg());
                    } else {
                        GameLogger.logDebug(tag, "gameAssetResp contains null code or msg");
                    }
                }
            });
        } else {
            GameLogger.logDebug(tag, "assetsQueryRepository is null");
        }
    }
}
