/*
 * One reward row in RebateResp's awardList: two strings, condition and content, plus two ints,
 * award type and times. The ints read as 0 when never set.
 */
package com.oppo.game.sdk.domain.dto.rebate;

import io.protostuff.Tag;

public class RebateAward {
    /**
     * Tags 1 to 4 are the protostuff field numbers. Renumbering one breaks decoding of messages
     * written with the old numbers.
     */
    @Tag(1)
    private String condition;
    @Tag(2)
    private String awardContent;
    @Tag(3)
    private int awardType;
    @Tag(4)
    private int awardTimes;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getAwardContent() {
        return awardContent;
    }

    public void setAwardContent(String awardContent) {
        this.awardContent = awardContent;
    }

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public int getAwardTimes() {
        return awardTimes;
    }

    public void setAwardTimes(int awardTimes) {
        this.awardTimes = awardTimes;
    }
}
