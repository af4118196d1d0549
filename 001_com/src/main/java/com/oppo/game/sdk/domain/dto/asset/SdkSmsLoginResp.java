/*
 * Adds sdkSmsLoginToken and userName, under tags 11 and 12, to a ResultDto response. Both stay
 * null until set and are passed through unchanged.
 */
package com.oppo.game.sdk.domain.dto.asset;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class SdkSmsLoginResp extends ResultDto {

    @Tag(11)
    private String sdkSmsLoginToken;

    @Tag(12)
    private String userName;

    public String getSdkSmsLoginToken() {
        return sdkSmsLoginToken;
    }

    public void setSdkSmsLoginToken(String sdkSmsLoginToken) {
        this.sdkSmsLoginToken = sdkSmsLoginToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
