/*
 * Pairs a float percent with an int VIP level. RebateResp carries a list of these at tag 24, and
 * both fields read 0 when unset.
 */
package com.oppo.game.sdk.domain.dto.rebate;

import io.protostuff.Tag;

public class VipRebateRule {
    @Tag(1)
    private float percent;
    @Tag(2)
    private int vipLevel;

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
