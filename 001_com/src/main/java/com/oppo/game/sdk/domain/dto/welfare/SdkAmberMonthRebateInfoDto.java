/*
 * Carries one user's monthly rebate display data in protostuff form. It holds three month
 * captions, last and current month consumption, a list of award values, the user's level, a bottom
 * caption and an identifier, with plain accessors and a toString that prints every field. The @Tag
 * numbers, not the field names, identify each value in serialized form. Renaming a field is
 * harmless, but renumbering or reusing a tag breaks data exchanged with the other side.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import io.protostuff.Tag;

import java.util.List;

public class SdkAmberMonthRebateInfoDto {
    @Tag(value = 1)
    private String lastMonthText;
    @Tag(value = 2)
    private String thisMonthText;
    @Tag(value = 3)
    private String nextMonthText;
    /**
     * The two consumption counts are boxed Integers, so null can mean no value was sent; unboxing
     * one into an int without a null check throws NullPointerException.
     */
    @Tag(value = 4)
    private Integer lastMonthConsume;
    @Tag(value = 5)
    private Integer thisMonthConsume;
    @Tag(value = 6)
    private List<Integer> awardValueList;
    /**
     * userLevel is a primitive, so an absent value reads as 0 rather than null, unlike the
     * consumption fields above.
     */
    @Tag(value =7)
    private int userLevel;
    @Tag(value = 8)
    private String bottomText;

    @Tag(value = 9)
    private String amberWelfareId;

    public String getLastMonthText() {
        return lastMonthText;
    }

    public void setLastMonthText(String lastMonthText) {
        this.lastMonthText = lastMonthText;
    }

    public String getThisMonthText() {
        return thisMonthText;
    }

    public void setThisMonthText(String thisMonthText) {
        this.thisMonthText = thisMonthText;
    }

    public String getNextMonthText() {
        return nextMonthText;
    }

    public void setNextMonthText(String nextMonthText) {
        this.nextMonthText = nextMonthText;
    }

    public Integer getLastMonthConsume() {
        return lastMonthConsume;
    }

    public void setLastMonthConsume(Integer lastMonthConsume) {
        this.lastMonthConsume = lastMonthConsume;
    }

    public Integer getThisMonthConsume() {
        return thisMonthConsume;
    }

    public void setThisMonthConsume(Integer thisMonthConsume) {
        this.thisMonthConsume = thisMonthConsume;
    }

    public List<Integer> getAwardValueList() {
        return awardValueList;
    }

    /**
     * The list reference is stored as given and the getter returns that same reference, so later
     * changes a caller makes to the list show through this object.
     */
    public void setAwardValueList(List<Integer> awardValueList) {
        this.awardValueList = awardValueList;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public String getAmberWelfareId() {
        return amberWelfareId;
    }

    public void setAmberWelfareId(String amberWelfareId) {
        this.amberWelfareId = amberWelfareId;
    }

    @Override
    public String toString() {
        return "SdkAmberMonthRebateInfoDto{" +
                "lastMonthText='" + lastMonthText + '\'' +
                ", thisMonthText='" + thisMonthText + '\'' +
                ", nextMonthText='" + nextMonthText + '\'' +
                ", lastMonthConsume=" + lastMonthConsume +
                ", thisMonthConsume=" + thisMonthConsume +
                ", awardValueList=" + awardValueList +
                ", userLevel=" + userLevel +
                ", bottomText='" + bottomText + '\'' +
                ", amberWelfareId='" + amberWelfareId + '\'' +
                '}';
    }
}
