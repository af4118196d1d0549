/*
 * Describes one welfare item for display, with protostuff fields tagged 1 to 21. The fields cover
 * an identity and texts, a type and a numeric tag, a status, a required level, a card section, a
 * list of WelfareAwardInfo awards, brand data with two estimated prices, and coupon, award type
 * and jump fields. All access goes through plain getters and setters that store whatever they are
 * given, including null lists and strings. Primitive and boxed fields are mixed, so some fields
 * read as 0 and others as null when not set.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import io.protostuff.Tag;

import java.util.List;

/**
 * Nothing here checks that limitLevel, status and the award list agree with one another; any such
 * rule has to be kept by whoever fills the object.
 */
public class NewAmberWelfareResp {

    /**
     * 福利id
     */
    @Tag(1)
    private int welfareId;

    /**
     * 福利名称
     */
    @Tag(2)
    private String welfareName;

    /**
     * 福利描述
     */
    @Tag(3)
    private String welfareIntroduction;

    /**
     * 福利类型
     */
    @Tag(4)
    private String welfareType;

    /**
     * 福利标签
     */
    @Tag(5)
    private int welfareTypeTag;

    /**
     * 福利状态
     */
    @Tag(6)
    private Integer status;

    /**
     * 领取该福利所需要的等级
     */
    @Tag(7)
    private int limitLevel;
    /**
     * 卡片福利类型
     */
    @Tag(8)
    private String cardWelfareType;
    /**
     * 卡片福利标题
     */
    @Tag(9)
    private String cardWelfareTitle;
    /**
     * 卡片福利描述
     */
    @Tag(10)
    private String cardWelfareIntroduction;
    /**
     * 卡片展示信息
     */
    @Tag(11)
    private String cardDisplayInfo;

    /**
     * 卡片福利的价值
     */
    @Tag(12)
    private int  cardWelfareValue;

    /**
     * 福利奖励的详细列表
     */
    @Tag(13)
    private List<WelfareAwardInfo> welfareAwardInfoList;

    /**
     * 品牌名称
     */
    @Tag(14)
    private String brandName;

    /**
     * 品牌logo
     */
    @Tag(15)
    private String brandLogo;

    /**
     * 品牌最大估价
     */
    @Tag(16)
    private Integer brandMaxEstimatePrice;
    /**
     * 品牌估价
     */
    @Tag(17)
    private Integer brandEstimatePrice;

    /**
     * 卡片福利的价值
     */
    @Tag(18)
    private String cardWelfareValueStr;

    /**
     * couponOption is boxed, so null stands for not set and must be checked before unboxing.
     */
    @Tag(19)
    private Integer  couponOption;

    /**
     * awardType is an Integer here but a String in CertWelfareObtainRsp, so a value moved between
     * the two needs converting and a null check.
     */
    @Tag(20)
    private Integer awardType;

    /**
     * awardJumpUrl is stored exactly as given, with no format check.
     */
    @Tag(21)
    private String awardJumpUrl;

    /**
     * welfareId is a primitive int, so an unset id reads as 0, and a caller that treats 0 as
     * missing can only do so if no real id is 0.
     */
    public int getWelfareId() {
        return welfareId;
    }

    public void setWelfareId(int welfareId) {
        this.welfareId = welfareId;
    }

    public String getWelfareName() {
        return welfareName;
    }

    public void setWelfareName(String welfareName) {
        this.welfareName = welfareName;
    }

    public String getWelfareIntroduction() {
        return welfareIntroduction;
    }

    public void setWelfareIntroduction(String welfareIntroduction) {
        this.welfareIntroduction = welfareIntroduction;
    }

    public String getWelfareType() {
        return welfareType;
    }

    public void setWelfareType(String welfareType) {
        this.welfareType = welfareType;
    }

    /**
     * welfareTypeTag is a numeric tag kept apart from the string welfareType; the two are set
     * independently.
     */
    public int getWelfareTypeTag() {
        return welfareTypeTag;
    }

    public void setWelfareTypeTag(int welfareTypeTag) {
        this.welfareTypeTag = welfareTypeTag;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * limitLevel is an int, while AmberUpgradeStatusResp carries minLevel as a String and
     * userLevel as an Integer. Comparing levels across these objects needs a conversion, for
     * example parsing a minLevel of "3" before comparing it with a limitLevel of 3.
     */
    public int getLimitLevel() {
        return limitLevel;
    }

    public void setLimitLevel(int limitLevel) {
        this.limitLevel = limitLevel;
    }

    public String getCardWelfareType() {
        return cardWelfareType;
    }

    public void setCardWelfareType(String cardWelfareType) {
        this.cardWelfareType = cardWelfareType;
    }

    public String getCardWelfareTitle() {
        return cardWelfareTitle;
    }

    public void setCardWelfareTitle(String cardWelfareTitle) {
        this.cardWelfareTitle = cardWelfareTitle;
    }

    public String getCardWelfareIntroduction() {
        return cardWelfareIntroduction;
    }

    public void setCardWelfareIntroduction(String cardWelfareIntroduction) {
        this.cardWelfareIntroduction = cardWelfareIntroduction;
    }

    public String getCardDisplayInfo() {
        return cardDisplayInfo;
    }

    public void setCardDisplayInfo(String cardDisplayInfo) {
        this.cardDisplayInfo = cardDisplayInfo;
    }

    /**
     * cardWelfareValue holds the value as an int, and cardWelfareValueStr at tag 18 holds a text
     * form. The setters keep the two separate, so setting one leaves the other unchanged.
     */
    public int getCardWelfareValue() {
        return cardWelfareValue;
    }

    public void setCardWelfareValue(int cardWelfareValue) {
        this.cardWelfareValue = cardWelfareValue;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show in this
     * object; it is null until set.
     */
    public List<WelfareAwardInfo> getWelfareAwardInfoList() {
        return welfareAwardInfoList;
    }

    public void setWelfareAwardInfoList(List<WelfareAwardInfo> welfareAwardInfoList) {
        this.welfareAwardInfoList = welfareAwardInfoList;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    /**
     * brandMaxEstimatePrice and brandEstimatePrice are separate Integers. No check keeps the
     * estimate at or below the maximum, and either may be null.
     */
    public Integer getBrandMaxEstimatePrice() {
        return brandMaxEstimatePrice;
    }

    public void setBrandMaxEstimatePrice(Integer brandMaxEstimatePrice) {
        this.brandMaxEstimatePrice = brandMaxEstimatePrice;
    }

    public Integer getBrandEstimatePrice() {
        return brandEstimatePrice;
    }

    public void setBrandEstimatePrice(Integer brandEstimatePrice) {
        this.brandEstimatePrice = brandEstimatePrice;
    }

    public String getCardWelfareValueStr() {
        return cardWelfareValueStr;
    }

    public void setCardWelfareValueStr(String cardWelfareValueStr) {
        this.cardWelfareValueStr = cardWelfareValueStr;
    }

    public Integer getCouponOption() {
        return couponOption;
    }

    public void setCouponOption(Integer couponOption) {
        this.couponOption = couponOption;
    }

    public Integer getAwardType() {
        return awardType;
    }

    public void setAwardType(Integer awardType) {
        this.awardType = awardType;
    }

    public String getAwardJumpUrl() {
        return awardJumpUrl;
    }

    public void setAwardJumpUrl(String awardJumpUrl) {
        this.awardJumpUrl = awardJumpUrl;
    }

    /**
     * Prints the id, texts, codes, card fields, the award list through each element's toString,
     * and the brand fields.
     */
    @Override
    public String toString() {
        return "NewAmberWelfareResp{" +
                "welfareId=" + welfareId +
                ", welfareName='" + welfareName + '\'' +
                ", welfareIntroduction='" + welfareIntroduction + '\'' +
                ", welfareType='" + welfareType + '\'' +
                ", welfareTypeTag=" + welfareTypeTag +
                ", status=" + status +
                ", limitLevel=" + limitLevel +
                ", cardWelfareType='" + cardWelfareType + '\'' +
                ", cardWelfareTitle='" + cardWelfareTitle + '\'' +
                ", cardWelfareIntroduction='" + cardWelfareIntroduction + '\'' +
                ", cardDisplayInfo='" + cardDisplayInfo + '\'' +
                ", cardWelfareValue=" + cardWelfareValue +
                ", welfareAwardInfoList=" + welfareAwardInfoList +
                ", brandName='" + brandName + '\'' +
                ", brandLogo='" + brandLogo + '\'' +
                ", brandMaxEstimatePrice=" + brandMaxEstimatePrice +
                ", brandEstimatePrice=" + brandEstimatePrice +
                '}';
    }
}
