/*
 * A plain protostuff message holding an award's status, description and type, nested inside
 * TreasureBoxTask. Unlike the ResultDto subclasses, its tags start at 1, and its int fields read 0
 * when unset.
 */
package com.oppo.game.sdk.domain.dto.treasurebox;

import io.protostuff.Tag;

public class TreasureBoxAward {
    @Tag(1)
    private int awardStatus;
    @Tag(2)
    private String awardDescription;
    @Tag(3)
    private int awardType;

    public int getAwardStatus() {
        return awardStatus;
    }

    public void setAwardStatus(int awardStatus) {
        this.awardStatus = awardStatus;
    }

    public String getAwardDescription() {
        return awardDescription;
    }

    public void setAwardDescription(String awardDescription) {
        this.awardDescription = awardDescription;
    }

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }
}
