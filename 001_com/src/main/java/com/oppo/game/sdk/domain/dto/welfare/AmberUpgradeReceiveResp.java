/*
 * Carries the outcome of a receive request as two Integer fields with plain accessors, tagged 1
 * and 2 for protostuff.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import io.protostuff.Tag;

public class AmberUpgradeReceiveResp {

    /**
     * 领取状态
     */
    @Tag(1)
    private Integer  awardStatus;

    /**
     * 奖励的数量
     */
    @Tag(2)
    private Integer awardNum;

    /**
     * Both fields are Integer, so null means the value was never set, which a caller must tell
     * apart from 0 before unboxing.
     */
    public Integer getAwardStatus() {
        return awardStatus;
    }

    public void setAwardStatus(Integer awardStatus) {
        this.awardStatus = awardStatus;
    }

    public Integer getAwardNum() {
        return awardNum;
    }

    public void setAwardNum(Integer awardNum) {
        this.awardNum = awardNum;
    }

    
    
    @Override
    public String toString() {
        return "AmberUpgradeReceiveResp{" +
                "awardStatus=" + awardStatus +
                ", awardNum=" + awardNum +
                '}';
    }
}
