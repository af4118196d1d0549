/*
 * Holds one award entry of a welfare response as a protostuff message: a name, a title, an award
 * type, a level code and level name, and an integer value. It has no logic beyond getters, setters
 * and a toString that lists every field.
 */
package com.heytap.game.sdk.domain.dto.welfare;

import io.protostuff.Tag;

/**
 * The five String fields stay null when unset, while awardValue is an int and reads 0, so a
 * missing value and an explicit zero look the same.
 */
public class WelfareAwardInfo {
    @Tag(1)
    private String awardName;
    @Tag(2)
    private String awardTitle;
    @Tag(3)
    private String appNameAwardType;
    @Tag(4)
    private String awardLevel;
    @Tag(5)
    private String awardLevelName;
    @Tag(6)
    private int awardValue;

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getAwardTitle() {
        return awardTitle;
    }

    public void setAwardTitle(String awardTitle) {
        this.awardTitle = awardTitle;
    }

    public String getAppNameAwardType() {
        return appNameAwardType;
    }

    public void setAppNameAwardType(String appNameAwardType) {
        this.appNameAwardType = appNameAwardType;
    }

    public String getAwardLevel() {
        return awardLevel;
    }

    public void setAwardLevel(String awardLevel) {
        this.awardLevel = awardLevel;
    }

    public String getAwardLevelName() {
        return awardLevelName;
    }

    public void setAwardLevelName(String awardLevelName) {
        this.awardLevelName = awardLevelName;
    }

    public int getAwardValue() {
        return awardValue;
    }

    public void setAwardValue(int awardValue) {
        this.awardValue = awardValue;
    }

    /**
     * awardValue is wrapped in quotes in the output even though it is numeric, e.g. 50 prints as
     * awardValue='50'.
     */
    @Override
    public String toString() {
        return "WelfareAwardInfo{" +
                "awardName='" + awardName + '\'' +
                ", awardTitle='" + awardTitle + '\'' +
                ", appNameAwardType='" + appNameAwardType + '\'' +
                ", awardLevel='" + awardLevel + '\'' +
                ", awardLevelName='" + awardLevelName + '\'' +
                ", awardValue='" + awardValue + '\'' +
                '}';
    }
}
