/*
 * Records one level change for a user as a protostuff message: the level and points before and
 * after, and the time the change took effect. The class only stores and prints these values.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import io.protostuff.Tag;

import java.util.Date;

/**
 * 升级/降级变更记录
 */
public class SdkLevelChangeRecordDto {
    @Tag(value = 1)
    private int fromLevel;

    /**
     * Nothing ties toLevel to fromLevel, so the same shape holds a rise or a drop; for example,
     * fromLevel 3 with toLevel 2 records a move down.
     */
    @Tag(value = 2)
    private int toLevel;

    /**
     * Date is mutable and the setter keeps the caller's instance, so changing that Date afterwards
     * also changes this record.
     */
    @Tag(value = 3)
    private Date promotionTime;

    @Tag(value = 4)
    private long fromPoints;

    @Tag(value = 5)
    private long toPoints;

    public int getFromLevel() {
        return fromLevel;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public int getToLevel() {
        return toLevel;
    }

    public void setToLevel(int toLevel) {
        this.toLevel = toLevel;
    }

    public Date getPromotionTime() {
        return promotionTime;
    }

    public void setPromotionTime(Date promotionTime) {
        this.promotionTime = promotionTime;
    }

    public long getFromPoints() {
        return fromPoints;
    }

    public void setFromPoints(long fromPoints) {
        this.fromPoints = fromPoints;
    }

    public long getToPoints() {
        return toPoints;
    }

    public void setToPoints(long toPoints) {
        this.toPoints = toPoints;
    }

    @Override
    public String toString() {
        return "SdkLevelChangeRecordDto{" +
                "fromLevel=" + fromLevel +
                ", toLevel=" + toLevel +
                ", promotionTime=" + promotionTime +
                ", fromPoints=" + fromPoints +
                ", toPoints=" + toPoints +
                '}';
    }
}
