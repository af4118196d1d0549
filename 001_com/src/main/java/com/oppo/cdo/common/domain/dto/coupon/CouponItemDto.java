/*
 * Protostuff-serialized description of one coupon. It carries a kind code, an amount or discount,
 * a claim limit, a validity rule given either as a day count or as start and expiry dates, a
 * price, a minimum spend and an extra string map. It only stores values: nothing checks that the
 * fields fit the chosen type or effectType.
 */
package com.oppo.cdo.common.domain.dto.coupon;

import io.protostuff.Tag;

import java.util.Date;
import java.util.Map;

/**
 * 单个Coupon返回
 */
public class CouponItemDto {

    /**
     * Tag numbers are the protostuff field numbers; changing one breaks reading data serialized
     * under the old number.
     */
    @Tag(1)
    private Integer type; //1: 折扣 2: 抵用券 3: X元搭车 4: X砍X 5: X元包X

    @Tag(2)
    private Float discount; //折扣或X元包X的X 抵用券的X
    @Tag(3)
    private Integer maxCounterAct; //最大领取人数
    /**
     * The primitive int fields (effectType, effectDays, minConsume) read as 0 when never set,
     * while the boxed fields read as null, so only the boxed ones can tell unset apart from zero.
     */
    @Tag(4)
    private int effectType; //1: 即日起多少天可用 2：固定过期时间可用
    @Tag(5)
    private int effectDays;
    @Tag(6)
    private Date effectTime;
    @Tag(7)
    private Date expireTime;
    @Tag(8)
    private Integer maxAmount; //搭车的y
    @Tag(9)
    private Integer price;
    @Tag(10)
    private int minConsume;
    /**
     * Tag 99 leaves numbers 11 to 98 free for new fields; the map reference is stored and returned
     * as passed, with no copy.
     */
    @Tag(99)
    private Map<String, String> ext;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Float getDiscount() {
        return discount;
    }

    public void setDiscount(Float discount) {
        this.discount = discount;
    }

    public Integer getMaxCounterAct() {
        return maxCounterAct;
    }

    public void setMaxCounterAct(Integer maxCounterAct) {
        this.maxCounterAct = maxCounterAct;
    }

    public int getEffectType() {
        return effectType;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public int getEffectDays() {
        return effectDays;
    }

    public void setEffectDays(int effectDays) {
        this.effectDays = effectDays;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    public Integer getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(Integer maxAmount) {
        this.maxAmount = maxAmount;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public int getMinConsume() {
        return minConsume;
    }

    public void setMinConsume(int minConsume) {
        this.minConsume = minConsume;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public Date getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(Date effectTime) {
        this.effectTime = effectTime;
    }

    @Override
    public String toString() {
        // Prints all eleven fields; a null field prints as "null", and the dates and the map use
        // their own toString.
        return "CouponItemDto{" +
            "type=" + type +
            ", discount=" + discount +
            ", maxCounterAct=" + maxCounterAct +
            ", effectType=" + effectType +
            ", effectDays=" + effectDays +
            ", effectTime=" + effectTime +
            ", expireTime=" + expireTime +
            ", maxAmount=" + maxAmount +
            ", price=" + price +
            ", minConsume=" + minConsume +
            ", ext=" + ext +
            '}';
    }
}
