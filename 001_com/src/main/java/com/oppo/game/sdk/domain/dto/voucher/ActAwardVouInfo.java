/*
 * Describes one voucher award attached to an activity: its config id, name and type, and how its
 * validity is set through a type code, a day count, and start and end times as strings. It also
 * holds a discount, an amount and a minimum spend. Unlike the protostuff DTOs beside it, none of
 * its fields carries @Tag, and its only behavior is accessors and toString. ActVouInfo holds a
 * list of these as timeLimitWelfareAward.
 */
package com.oppo.game.sdk.domain.dto.voucher;

public class ActAwardVouInfo {

    private long configId;
    private String vouName;
    private int vouType;
    /**
     * effectiveType is a bare int code and this class gives no mapping for it. effectiveDays,
     * effectiveTime and expireTime are all kept side by side whichever code is set.
     */
    private int effectiveType;
    private int effectiveDays;
    private String effectiveTime;
    private String expireTime;
    /**
     * Stored as float, so a decimal discount such as 0.1 is held only approximately; compare it
     * with a tolerance rather than ==.
     */
    private float vouDiscount;
    private int amount;
    private int minConsumption;

    public long getConfigId() {
        return configId;
    }

    public void setConfigId(long configId) {
        this.configId = configId;
    }

    public String getVouName() {
        return vouName;
    }

    public void setVouName(String vouName) {
        this.vouName = vouName;
    }

    public int getVouType() {
        return vouType;
    }

    public void setVouType(int vouType) {
        this.vouType = vouType;
    }

    public int getEffectiveType() {
        return effectiveType;
    }

    public void setEffectiveType(int effectiveType) {
        this.effectiveType = effectiveType;
    }

    public int getEffectiveDays() {
        return effectiveDays;
    }

    public void setEffectiveDays(int effectiveDays) {
        this.effectiveDays = effectiveDays;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public float getVouDiscount() {
        return vouDiscount;
    }

    public void setVouDiscount(float vouDiscount) {
        this.vouDiscount = vouDiscount;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMinConsumption() {
        return minConsumption;
    }

    public void setMinConsumption(int minConsumption) {
        this.minConsumption = minConsumption;
    }

    @Override
    public String toString() {
        return "ActAwardVouInfo{" +
                "configId=" + configId +
                ", vouName='" + vouName + '\'' +
                ", vouType=" + vouType +
                ", effectiveType=" + effectiveType +
                ", effectiveDays=" + effectiveDays +
                ", effectiveTime='" + effectiveTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", vouDiscount=" + vouDiscount +
                ", amount=" + amount +
                ", minConsumption=" + minConsumption +
                '}';
    }
}
