/*
 * One award entry with an int type, a name and a detail text; TreasureBoxResp carries a list of
 * these at tag 15. The strings stay null when unset.
 */
package com.oppo.game.sdk.domain.dto.treasurebox;

import io.protostuff.Tag;

public class TreasureBoxMsg {
    @Tag(1)
    private int awardType;
    @Tag(2)
    private String awardName;
    @Tag(3)
    private String awardDetailMsg;

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getAwardDetailMsg() {
        return awardDetailMsg;
    }

    public void setAwardDetailMsg(String awardDetailMsg) {
        this.awardDetailMsg = awardDetailMsg;
    }
}
