/*
 * Extends ResultDto with ten welfare display fields tagged 11 to 20: an id, a click status and its
 * label, a name, a receive condition, a description, a jump link, an award name and image, and a
 * privilege description. Callers either build an empty instance and fill it through setters, or
 * use the code-and-message constructor for a result whose welfare fields stay null. toString lists
 * the fields and then appends super.toString().
 */
package com.oppo.game.sdk.domain.dto.welfare;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

/**
 * welfareId is a String here, whereas CertWelfareObtainReq and NewAmberWelfareResp hold a welfare
 * id as an Integer and an int. Passing an id between them needs a conversion that fails on
 * non-numeric text.
 */
public class CertificationWelfareDto extends ResultDto {

    /**
     * 福利id
     */
    @Tag(11)
    private String welfareId;
    /**
     *  点击状态
     */
    @Tag(12)
    private Integer clickStatus;
    /**
     *  点击状态对应的名字
     */
    @Tag(13)
    private String clickStatusName;
    /** 福利名称*/
    @Tag(14)
    private String welfareName;
    /**
     *  福利单独的领取条件
     */
    @Tag(15)
    private String receiveCondition;
    /**
     *  福利单独的描述
     */
    @Tag(16)
    private String welfareDesc;
    /**
     *  跳转链接
     */
    @Tag(17)
    private String jumpUrl;
    /** 福利奖励名称*/
    @Tag(18)
    private String awardName;
    /** 福利奖励的图片*/
    @Tag(19)
    private String awardImageUrl;
    /** 福利特权的描述*/
    @Tag(20)
    private String welfarePrivilegeDesc;

    /**
     * Leaves every field declared here null, and the inherited fields keep whatever ResultDto's
     * no-argument constructor sets.
     */
    public CertificationWelfareDto()
    {
    }

    /**
     * Passes code and message to ResultDto unchanged and sets none of the welfare fields.
     */
    public CertificationWelfareDto(String code, String message)
    {
        super(code, message);
    }

    @Override
    public String toString() {
        return "CertificationWelfareDto{" +
                "welfareId='" + welfareId + '\'' +
                "clickStatus='" + clickStatus + '\'' +
                "clickStatusName='" + clickStatusName + '\'' +
                ", welfareName='" + welfareName + '\'' +
                ", receiveCondition='" + receiveCondition + '\'' +
                ", welfareDesc='" + welfareDesc + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", awardName='" + awardName + '\'' +
                ", awardImageUrl='" + awardImageUrl + '\'' +
                ", welfarePrivilegeDesc='" + welfarePrivilegeDesc + '\'' +
                "} " + super.toString();
    }

    public String getWelfareId()
    {
        return welfareId;
    }

    public void setWelfareId(String welfareId)
    {
        this.welfareId = welfareId;
    }

    /**
     * clickStatus is the code and clickStatusName its display text. The setters do not keep the
     * two in step, so a caller changing one must also set the other.
     */
    public Integer getClickStatus() {
        return clickStatus;
    }

    public void setClickStatus(Integer clickStatus) {
        this.clickStatus = clickStatus;
    }

    public String getClickStatusName() {
        return clickStatusName;
    }

    public void setClickStatusName(String clickStatusName) {
        this.clickStatusName = clickStatusName;
    }

    public String getWelfareName() {
        return welfareName;
    }

    public void setWelfareName(String welfareName) {
        this.welfareName = welfareName;
    }

    public String getReceiveCondition() {
        return receiveCondition;
    }

    public void setReceiveCondition(String receiveCondition) {
        this.receiveCondition = receiveCondition;
    }

    public String getWelfareDesc() {
        return welfareDesc;
    }

    public void setWelfareDesc(String welfareDesc) {
        this.welfareDesc = welfareDesc;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public String getAwardImageUrl() {
        return awardImageUrl;
    }

    public void setAwardImageUrl(String awardImageUrl) {
        this.awardImageUrl = awardImageUrl;
    }

    public String getWelfarePrivilegeDesc() {
        return welfarePrivilegeDesc;
    }

    public void setWelfarePrivilegeDesc(String welfarePrivilegeDesc) {
        this.welfarePrivilegeDesc = welfarePrivilegeDesc;
    }
}
