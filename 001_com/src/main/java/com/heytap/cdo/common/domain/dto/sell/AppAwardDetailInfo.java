/*
 * Holds one award entry (an id, a year string and two name strings) as a bean that is both
 * Java-Serializable and tagged for protostuff. AppSellPointItem embeds it at its tag 6, so it is
 * written as part of that item.
 */
package com.heytap.cdo.common.domain.dto.sell;

import io.protostuff.Tag;

import java.io.Serializable;

public class AppAwardDetailInfo implements Serializable
{
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable after recompiling while
     * the fields stay compatible. Changing this value makes previously written streams fail to
     * deserialize.
     */
    private static final long serialVersionUID = -692497422827636163L;

    @Tag(1)
    private long awardId;
    /**
     * The year is free text, so no numeric range or format is enforced.
     */
    @Tag(2)
    private String awardYear;
    @Tag(3)
    private String awardName;
    @Tag(4)
    private String specificAwardsName;

    public long getAwardId() {
        return awardId;
    }

    public void setAwardId(long awardId) {
        this.awardId = awardId;
    }

    public String getAwardYear() {
        return awardYear;
    }

    public void setAwardYear(String awardYear) {
        this.awardYear = awardYear;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getSpecificAwardsName() {
        return specificAwardsName;
    }

    public void setSpecificAwardsName(String specificAwardsName) {
        this.specificAwardsName = specificAwardsName;
    }

    /**
     * Quotes the three string fields, and a null one prints as 'null'.
     */
    @Override
    public String toString() {
        return "AppAwardDetailInfo{" +
                "awardId=" + awardId +
                ", awardYear='" + awardYear + '\'' +
                ", awardName='" + awardName + '\'' +
                ", specificAwardsName='" + specificAwardsName + '\'' +
                '}';
    }
}
