package com.nearme.gamecenter.sdk.operation.anti_indulgence.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.game.sdk.domain.dto.device.DeviceMsgDto;

/**
 * The age recorded for the verified device of the account behind the token.
 */
public class DeviceMsgRequest extends NetWorkRequest {
    private String token;

    public DeviceMsgRequest(String token) {
        this.token = token;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HOST + "/sdk/strategy/device-msg";
    }

    @Override
    public Class<?> getResultDtoClass() {
        return DeviceMsgDto.class;
    }
}
