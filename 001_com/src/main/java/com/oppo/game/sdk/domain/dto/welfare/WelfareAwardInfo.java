/*
 * Holds one award as a plain bean: five strings for name, title, type text, level code and level
 * name, and an int value that reads as 0 until set. There are no checks, so any string may be
 * null, and protostuff serializes the fields by their tag numbers.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import io.protostuff.Tag;

public class WelfareAwardInfo {
    /**
     * Protostuff identifies each field on the wire by its tag number, not its name, so renumbering
     * a tag breaks reading data written with the old numbers.
     */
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

    @Override
    public String toString() {
        // awardValue is an int but is printed between quotes like the string fields, so a value of
        // 5 shows as awardValue='5'.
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
