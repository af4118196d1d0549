/*
 * Extends ResultDto with activity data tagged 11 to 19: an id, name, countdown, document text, VIP
 * status, picture link, activity type, tips and rebate type. The code-and-message constructor
 * fills only the inherited result fields. toString prints the activity fields and then
 * super.toString().
 */
package com.oppo.game.sdk.domain.dto.welfare;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class NewRebateDto extends ResultDto {
    @Tag(11)
    private int actId;
    @Tag(12)
    private String name; //活动名称
    /**
     * countDownTime is a long whose unit this class does not fix, so the code that sets it and the
     * code that reads it must agree on the unit.
     */
    @Tag(13)
    private long countDownTime; //离活动结束时间
    @Tag(14)
    private String documents; //相关文档
    @Tag(15)
    private int vipStatus;
    @Tag(16)
    private String picUrl;
    @Tag(17)
    private int actType;
    @Tag(18)
    private String tips;
    @Tag(19)
    private int rebateType;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Leaves every field declared here at its default: 0 for the numbers and null for the strings.
     */
    public NewRebateDto() {
    }

    public NewRebateDto(String code, String message) {
        super(code, message);
    }

    public int getActId() {
        return actId;
    }

    /**
     * The parameter is named activityId, but it writes actId, the field at tag 11.
     */
    public void setActId(int activityId) {
        this.actId = activityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public String getDocuments() {
        return documents;
    }

    public void setDocuments(String documents) {
        this.documents = documents;
    }

    /**
     * vipStatus, actType and rebateType are primitive ints, so an unset value reads as 0 and
     * cannot be told apart from a real 0.
     */
    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public int getRebateType() {
        return rebateType;
    }

    public void setRebateType(int rebateType) {
        this.rebateType = rebateType;
    }

    @Override
    public String toString() {
        return "NewRebateDto{" +
                "actId=" + actId +
                ", name='" + name + '\'' +
                ", countDownTime=" + countDownTime +
                ", documents='" + documents + '\'' +
                ", vipStatus=" + vipStatus +
                ", picUrl='" + picUrl + '\'' +
                ", actType=" + actType +
                ", rebateType=" + rebateType +
                "} " + super.toString();
    }
}
