/*
 * Extends the shared ResultDto result with a warning flag and warning text under protostuff tags
 * 11 and 12; the flag reads false until it is set.
 */
package com.oppo.game.sdk.domain.dto.pay;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class PayWarnResponse extends ResultDto {

    @Tag(11)
    private boolean warnFlag;

    @Tag(12)
    private String warnContent;

    public boolean isWarnFlag() {
        return warnFlag;
    }

    public void setWarnFlag(boolean warnFlag) {
        this.warnFlag = warnFlag;
    }

    public String getWarnContent() {
        return warnContent;
    }

    public void setWarnContent(String warnContent) {
        this.warnContent = warnContent;
    }
}
