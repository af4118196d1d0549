/*
 * Submits a mainland account check. doMainlandAccountValidation packs phone and vcode into an
 * AssetMoveAuthRequest and sends it through the shared GcSdkNetBizManager; the ResultDto or ignore
 * signal comes back only through the caller's DtoCallback.
 */
package com.nearme.game.service.overseaassetstransfer.repository.impl;

import com.nearme.game.service.overseaassetstransfer.request.AssetMoveAuthRequest;
import com.nearme.game.service.overseaassetstransfer.repository.MainlandAccountRepository;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.oppo.cdo.common.domain.dto.ResultDto;

public class MainlandAccountValidationRepository implements MainlandAccountRepository {

    private String TAG = "OverseaAssetsTransfer";

    @Override
    public void doMainlandAccountValidation(String phone, String vcode, DtoCallback<ResultDto> callback) {
        GameLogger.logDebug(TAG, "send POST request to URL_GET_VALIDATE_ACCOUNT");
        // Unlike the authorization upload, this request carries no ticket, only the two
        // credentials.
        AssetMoveAuthRequest auth = new AssetMoveAuthRequest(phone, vcode);
        GcSdkNetBizManager.getInstance().sendDtoRequest(auth, callback);

    }
}
