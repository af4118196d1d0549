/*
 * Voucher shown in a popup: its name, type, amount limit, minimum spend, discount, and its
 * effective and expiry times, with plain accessors only.
 */
package com.oppo.game.sdk.domain.dto.popup;

import io.protostuff.Tag;

public class PopupVoucherDto {
    @Tag(1)
    private String detailName;
    /**
     * maxAmount and minConsume are ints whose unit this class does not fix.
     */
    @Tag(2)
    private int maxAmount;
    /**
     * vouDiscount is a float, so a value such as 0.85 is stored only approximately; compare it
     * with a tolerance rather than with ==.
     */
    @Tag(3)
    private float vouDiscount;
    /**
     * expireTime and effectiveTime are longs with no unit fixed here, and nothing checks that
     * effectiveTime comes before expireTime.
     */
    @Tag(4)
    private long expireTime;
    @Tag(5)
    private int type;
    @Tag(6)
    private int minConsume;
    @Tag(7)
    private long effectiveTime;

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public float getVouDiscount() {
        return vouDiscount;
    }

    public void setVouDiscount(float vouDiscount) {
        this.vouDiscount = vouDiscount;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMinConsume() {
        return minConsume;
    }

    public void setMinConsume(int minConsume) {
        this.minConsume = minConsume;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }
}
