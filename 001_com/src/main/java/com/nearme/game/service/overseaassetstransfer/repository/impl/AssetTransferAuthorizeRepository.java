/*
 * Sends an authorization upload to the server. uploadAuthorizeInfo wraps the ticket, phone and
 * vcode in an AssetMoveAuthWithTicketRequest and hands it to the shared GcSdkNetBizManager, which
 * reports back through the caller's DtoCallback.
 */
package com.nearme.game.service.overseaassetstransfer.repository.impl;

import com.nearme.game.service.overseaassetstransfer.request.AssetMoveAuthWithTicketRequest;
import com.nearme.game.service.overseaassetstransfer.repository.AuthorizeInfoRepository;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.oppo.cdo.common.domain.dto.ResultDto;

public class AssetTransferAuthorizeRepository implements AuthorizeInfoRepository {

    private String TAG = "OverseaAssetsTransfer";

    @Override
    public void uploadAuthorizeInfo(String ticket, String phone, String vcode, DtoCallback<ResultDto> callback) {
        GameLogger.logDebug(TAG, "send POST request to URL_GET_VALIDATE_ACCOUNT");
        AssetMoveAuthWithTicketRequest auth = new AssetMoveAuthWithTicketRequest(ticket, phone, vcode);
        // No value is returned here; the outcome reaches the caller only through callback.
        GcSdkNetBizManager.getInstance().sendDtoRequest(auth, callback);
    }
}
