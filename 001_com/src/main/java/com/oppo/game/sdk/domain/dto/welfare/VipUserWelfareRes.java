/*
 * VIP user welfare result on top of ResultDto, with an int status, an award name and an int award
 * type at tags 11 to 13. status and awardType read 0 when unset.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class VipUserWelfareRes extends ResultDto {
    @Tag(11)
    private int status;
    @Tag(12)
    private String awardName;
    @Tag(13)
    private int awardType;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }
}
