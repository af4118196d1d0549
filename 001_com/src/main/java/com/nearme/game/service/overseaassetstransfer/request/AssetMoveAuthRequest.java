/*
 * Packs a token and an SMS-login token into an AssetMoveAuthReq and sends it as the body to the
 * asset-move authorization URL, with the reply parsed as a ResultDto. The body object is built
 * once in the constructor and returned unchanged by getRequestBody.
 */
package com.nearme.game.service.overseaassetstransfer.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.asset.AssetMoveAuthReq;

public class AssetMoveAuthRequest extends BodyRequest {
    AssetMoveAuthReq authReq;

    public AssetMoveAuthRequest(String token, String sdkSmsLoginToken) {
        authReq = new AssetMoveAuthReq();
        authReq.setToken(token);
        authReq.setSdkSmsLoginToken(sdkSmsLoginToken);
    }

    @Override
    public String getUrl() {
        return ApiUrls.ASSET_MOVE_AUTH_URL;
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
