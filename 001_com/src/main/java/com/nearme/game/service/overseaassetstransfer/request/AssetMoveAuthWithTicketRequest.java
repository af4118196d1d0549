/*
 * Builds an AssetMoveAuthReq carrying a token, an SMS-login token and a ticket, and sends it as
 * the body to the ticket variant of the asset-move authorization URL. The reply is parsed as a
 * ResultDto. The body object is built once in the constructor and returned by getRequestBody.
 */
package com.nearme.game.service.overseaassetstransfer.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.asset.AssetMoveAuthReq;

public class AssetMoveAuthWithTicketRequest extends BodyRequest {
    AssetMoveAuthReq authReq;

    public AssetMoveAuthWithTicketRequest(String token, String sdkSmsLoginToken, String ticket) {
        authReq = new AssetMoveAuthReq();
        authReq.setToken(token);
        authReq.setSdkSmsLoginToken(sdkSmsLoginToken);
        authReq.setTicket(ticket);
    }

    @Override
    public String getUrl() {
        return ApiUrls.ASSET_MOVE_AUTH_TICKET_URL;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return ResultDto.class;
    }

    @Override
    public Object getRequestBody() {
        return authReq;
    }
}
