/*
 * Stores the token and birthday string unchanged, with no format check here. The URL is the
 * birthday-update path under ApiUrls.HOST, and the answer type is the generic ResultDto.
 */
package com.nearme.gamecenter.sdk.operation.home.request;

import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.oppo.cdo.common.domain.dto.ResultDto;

/**
 * Saves the birthday the user chose; only a code and message come back.
 */
public class BirthdayUpdateRequest extends NetWorkRequest {

    private String token;
    private String birthday;

    public BirthdayUpdateRequest(String token, String birthday) {
        this.token = token;
        this.birthday = birthday;
    }

    @Override
    public String getUrl() {
        return ApiUrls.HOST + "/sdk/birthday-update";
    }

    @Override
    public Class<?> getResultDtoClass() {
        return ResultDto.class;
    }
}
