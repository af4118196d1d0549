/*
 * Describes one welfare item as a protostuff message: its id, name, introduction, type and type
 * tag, status, a level limit, card texts, a recommended value and a list of award entries. Each
 * field is reached through a plain getter and setter pair, and toString joins every field,
 * including each award entry's own toString output, into one line.
 */
package com.heytap.game.sdk.domain.dto.welfare;

import io.protostuff.Tag;

import java.util.List;

/**
 * Tags 1 to 13 fix each field's identity on the wire, so a new field needs a new number and the
 * existing numbers must keep their meaning.
 */
public class NewAmberWelfareResp {
    @Tag(1)
    private int welfareId;
    @Tag(2)
    private String welfareName;
    @Tag(3)
    private String welfareIntroduction;
    @Tag(4)
    private String welfareType;
    @Tag(5)
    private int welfareTypeTag;
    /**
     * status is the only boxed number here, so it can be null when absent, while welfareId,
     * welfareTypeTag, limitLevel and cardWelfareValue read 0.
     */
    @Tag(6)
    private Integer status;
    @Tag(7)
    private int limitLevel;
    @Tag(8)
    private String cardWelfareType;
    @Tag(9)
    private String cardWelfareTitle;
    @Tag(10)
    private String cardWelfareIntroduction;
    @Tag(11)
    private String cardDisplayInfo;
    //折扣推荐率值
    @Tag(12)
    private int cardWelfareValue;
    //折扣推荐奖项
    @Tag(13)
    private List<WelfareAwardInfo> welfareAwardInfoList;

    /**
     * welfareId is an int here, whereas MediaPopUpDto carries its welfareId as a String, so moving
     * ids between the two needs a conversion.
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

    public int getCardWelfareValue() {
        return cardWelfareValue;
    }

    public void setCardWelfareValue(int cardWelfareValue) {
        this.cardWelfareValue = cardWelfareValue;
    }

    /**
     * The list is returned and stored as the same reference, so a caller that changes it also
     * changes this object's contents.
     */
    public List<WelfareAwardInfo> getWelfareAwardInfoList() {
        return welfareAwardInfoList;
    }

    public void setWelfareAwardInfoList(List<WelfareAwardInfo> welfareAwardInfoList) {
        this.welfareAwardInfoList = welfareAwardInfoList;
    }

    /**
     * A null welfareAwardInfoList prints as null, and a filled one prints through List.toString,
     * which calls toString on each WelfareAwardInfo in order.
     */
    @Override
    public String toString() {
        return "NewAmberWelfareDto{" +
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
                '}';
    }
}
