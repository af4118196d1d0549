/*
 * Describes one payment-guide activity and its award for a user. It covers the activity id, name,
 * times, description and picture, plus the award's content, type and picture. It also records
 * whether the award is new or already received, a gift redeem code with instructions, a Voucher,
 * and two skin strings. Apart from the constructors and toString, every member is a direct getter
 * or setter with no checks. The two-argument constructor hands a code and message to ResultDto and
 * leaves every field here at its default.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

/**
 * The fields use protostuff tags 11 to 26. Changing any tag number stops data encoded under the
 * old number from decoding into that field.
 */
public class PayGuideInfoDto extends ResultDto {

    @Tag(11)
    private int actId;

    @Tag(12)
    private String actName;

    @Tag(13)
    private String awardContent;

    /**
     * An int code whose values this class does not define; it reads 0 until set.
     */
    @Tag(14)
    private int awardType;

    @Tag(15)
    private String awardPic;

    @Tag(16)
    private boolean isNewAward;

    @Tag(17)
    private boolean isReceived;

    //兑换码
    @Tag(18)
    private String giftRedeemCode;

    //使用说明
    @Tag(19)
    private String giftInstructions;

    @Tag(20)
    private Voucher voucher;

    @Tag(21)
    private String maskSkin;

    @Tag(22)
    private String awardSkin;

    @Tag(23)
    private long actStartTime;

    @Tag(24)
    private long actEndTime;

    @Tag(25)
    private String actDescription;

    @Tag(26)
    private String picUrl;

    /**
     * Leaves every field at its Java default: null strings and voucher, zero numbers, false flags.
     */
    public PayGuideInfoDto() {
    }

    public PayGuideInfoDto(String code, String message){
        super(code,message);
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

    public String getAwardContent() {
        return awardContent;
    }

    public void setAwardContent(String awardContent) {
        this.awardContent = awardContent;
    }

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public String getAwardPic() {
        return awardPic;
    }

    public void setAwardPic(String awardPic) {
        this.awardPic = awardPic;
    }

    /**
     * Exposed through getIsNewAward and setIsNewAward, so bean tools see the property as
     * isNewAward. In NewPayGuideInfoDto the same idea appears as newAward.
     */
    public boolean getIsNewAward() {
        return isNewAward;
    }

    public void setIsNewAward(boolean newAward) {
        isNewAward = newAward;
    }

    /**
     * Uses the same getIs/setIs naming, so this property appears as isReceived to bean tools.
     */
    public boolean getIsReceived() {
        return isReceived;
    }

    public void setIsReceived(boolean received) {
        isReceived = received;
    }

    public String getGiftRedeemCode() {
        return giftRedeemCode;
    }

    public void setGiftRedeemCode(String giftRedeemCode) {
        this.giftRedeemCode = giftRedeemCode;
    }

    public String getGiftInstructions() {
        return giftInstructions;
    }

    public void setGiftInstructions(String giftInstructions) {
        this.giftInstructions = giftInstructions;
    }

    /**
     * Returns null until setVoucher is called. In toString a null voucher prints as the word null.
     */
    public Voucher getVoucher() {
        return voucher;
    }

    public void setVoucher(Voucher voucher) {
        this.voucher = voucher;
    }

    public String getMaskSkin() {
        return maskSkin;
    }

    public void setMaskSkin(String maskSkin) {
        this.maskSkin = maskSkin;
    }

    public String getAwardSkin() {
        return awardSkin;
    }

    public void setAwardSkin(String awardSkin) {
        this.awardSkin = awardSkin;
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

    /**
     * Appends super.toString() after the closing brace, so the output also carries whatever
     * ResultDto prints.
     */
    @Override
    public String toString() {
        return "PayGuideInfoDto{" +
                "actId=" + actId +
                ", actName='" + actName + '\'' +
                ", awardContent='" + awardContent + '\'' +
                ", awardType=" + awardType +
                ", awardPic='" + awardPic + '\'' +
                ", isNewAward=" + isNewAward +
                ", isReceived=" + isReceived +
                ", giftRedeemCode='" + giftRedeemCode + '\'' +
                ", giftInstructions='" + giftInstructions + '\'' +
                ", voucher=" + voucher +
                ", maskSkin='" + maskSkin + '\'' +
                ", awardSkin='" + awardSkin + '\'' +
                ", actStartTime=" + actStartTime +
                ", actEndTime=" + actEndTime +
                ", actDescription='" + actDescription + '\'' +
                ", picUrl='" + picUrl + '\'' +
                "} " + super.toString();
    }
}
