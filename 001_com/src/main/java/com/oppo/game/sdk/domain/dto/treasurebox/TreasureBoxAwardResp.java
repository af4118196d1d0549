/*
 * Result of claiming a treasure box award: a ResultDto plus the granted award's type, id,
 * description text and jump URL, at tags 11 to 14.
 */
package com.oppo.game.sdk.domain.dto.treasurebox;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class TreasureBoxAwardResp extends ResultDto {
    @Tag(11)
    private int awardType;
    /**
     * awardId is a long, unlike the int ids in the request, so it can hold values beyond the int
     * range. An omitted id reads as 0.
     */
    @Tag(12)
    private long awardId;
    @Tag(13)
    private String grantAwardDesc;
    @Tag(14)
    private String jumpUrl;

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public long getAwardId() {
        return awardId;
    }

    public void setAwardId(long awardId) {
        this.awardId = awardId;
    }

    public String getGrantAwardDesc() {
        return grantAwardDesc;
    }

    public void setGrantAwardDesc(String grantAwardDesc) {
        this.grantAwardDesc = grantAwardDesc;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
