/*
 * Describes the VIP detail request: it points at the VIP detail endpoint and reads its result as
 * VipDetailDto. Unlike the amber requests, it carries only a token.
 */
package com.nearme.gamecenter.sdk.operation.vip.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.user.VipDetailDto;

public class VipDetailRequest extends NetWorkRequest {

    private String token;

    public VipDetailRequest(String token) {
        this.token = token;
    }

    @Override
    public String getUrl() {
        return ApiUrls.VIP_DETAIL_URL;
    }

    @Override
    public Class<?> getResultDtoClass() {
        return VipDetailDto.class;
    }
}
