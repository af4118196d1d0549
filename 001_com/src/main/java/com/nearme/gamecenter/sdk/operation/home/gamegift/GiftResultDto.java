/*
 * Carries a result code and message, as ResultDto does, plus a numeric value set once at
 * construction.
 */
package com.nearme.gamecenter.sdk.operation.home.gamegift;

import com.oppo.cdo.common.domain.dto.ResultDto;

public class GiftResultDto extends ResultDto{

    private long value;

    public GiftResultDto(String code, String msg,long value) {
        super(code, msg);
        this.value=value;
    }
}
