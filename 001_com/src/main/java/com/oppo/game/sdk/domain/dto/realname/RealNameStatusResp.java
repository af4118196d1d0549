/*
 * Result object with one Integer realNameStatus; because it is boxed it can be null, and unboxing
 * a null throws NullPointerException.
 */
package com.oppo.game.sdk.domain.dto.realname;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class RealNameStatusResp extends ResultDto {
    @Tag(11)
    private Integer realNameStatus;

    public Integer getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(Integer realNameStatus) {
        this.realNameStatus = realNameStatus;
    }
}
