/*
 * Carries one payment-guide activity as a protostuff-serialized result. It holds the activity's
 * id, name, start and end times, description, several image addresses, rules, a list of AwardDto
 * entries and two flags. Each field is plain storage behind a getter and setter. No method checks
 * or derives a value, so callers may fill and read the fields in any order. The serialization
 * field numbers come from the @Tag annotations, 11 through 23, and not from the order in which the
 * fields are declared.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.List;

/**
 * Extends ResultDto, so a new field here needs a tag number that no field in this class hierarchy
 * already uses.
 */
public class NewPayGuideInfoDto extends ResultDto {
    /**
     * Protostuff writes and reads each field by its tag number, so renumbering or reusing a tag
     * breaks decoding of data written under the old numbering.
     */
    @Tag(11)
    private int actId;
    @Tag(12)
    private String actName;
    @Tag(13)
    private boolean isNewAward;
    @Tag(14)
    private long actStartTime;
    @Tag(15)
    private long actEndTime;
    @Tag(16)
    private String actDescription;
    @Tag(17)
    private String picUrl;

    //前端样式
    @Tag(18)
    private String actStylePicUrl;
    /**
     * Null until set. The setter stores the caller's list reference itself, so later changes to
     * that list show up in this object.
     */
    @Tag(19)
    private List<AwardDto> awardDtoList;
    /**
     * 活动规则
     */
    @Tag(20)
    private String actRule;

    /**
     * 活动横屏图
     */
    @Tag(21)
    private String horizontalScreenPic;
    /**
     * 活动竖屏图
     */
    @Tag(22)
    private String verticalScreenPic;
    /**
     * 新用户标志
     */
    @Tag(23)
    private boolean newUserFlag;

    public String getActRule() {
        return actRule;
    }

    public void setActRule(String actRule) {
        this.actRule = actRule;
    }

    public String getHorizontalScreenPic() {
        return horizontalScreenPic;
    }

    public void setHorizontalScreenPic(String horizontalScreenPic) {
        this.horizontalScreenPic = horizontalScreenPic;
    }

    public String getVerticalScreenPic() {
        return verticalScreenPic;
    }

    public void setVerticalScreenPic(String verticalScreenPic) {
        this.verticalScreenPic = verticalScreenPic;
    }

    public int getActId() {
        return actId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    /**
     * The getter and setter follow the boolean bean pattern, so bean-based tools see this property
     * as newAward, not isNewAward.
     */
    public boolean isNewAward() {
        return isNewAward;
    }

    public void setNewAward(boolean newAward) {
        isNewAward = newAward;
    }

    public long getActStartTime() {
        return actStartTime;
    }

    public void setActStartTime(long actStartTime) {
        this.actStartTime = actStartTime;
    }

    public long getActEndTime() {
        return actEndTime;
    }

    public void setActEndTime(long actEndTime) {
        this.actEndTime = actEndTime;
    }

    public String getActDescription() {
        return actDescription;
    }

    public void setActDescription(String actDescription) {
        this.actDescription = actDescription;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getActStylePicUrl() {
        return actStylePicUrl;
    }

    public void setActStylePicUrl(String actStylePicUrl) {
        this.actStylePicUrl = actStylePicUrl;
    }

    /**
     * Returns the stored reference rather than a copy, so a caller that changes the list changes
     * this object's awards too.
     */
    public List<AwardDto> getAwardDtoList() {
        return awardDtoList;
    }

    public void setAwardDtoList(List<AwardDto> awardDtoList) {
        this.awardDtoList = awardDtoList;
    }

    public boolean isNewUserFlag() {
        return newUserFlag;
    }

    public void setNewUserFlag(boolean newUserFlag) {
        this.newUserFlag = newUserFlag;
    }

    /**
     * Prints only the fields declared in this class. Unlike PayGuideInfoDto it does not append
     * super.toString(), so inherited ResultDto state does not appear. Unset strings print as null
     * through concatenation.
     */
    @Override
    public String toString() {
        return "NewPayGuideInfoDto{" +
                "actId=" + actId +
                ", actName='" + actName + '\'' +
                ", isNewAward=" + isNewAward +
                ", actStartTime=" + actStartTime +
                ", actEndTime=" + actEndTime +
                ", actDescription='" + actDescription + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", actStylePicUrl='" + actStylePicUrl + '\'' +
                ", awardDtoList=" + awardDtoList +
                ", actRule='" + actRule + '\'' +
                ", horizontalScreenPic='" + horizontalScreenPic + '\'' +
                ", verticalScreenPic='" + verticalScreenPic + '\'' +
                ", newUserFlag=" + newUserFlag +
                '}';
    }
}
