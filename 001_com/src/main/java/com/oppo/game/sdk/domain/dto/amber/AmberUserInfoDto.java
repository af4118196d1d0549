/*
 * Gathers what describes a user as protostuff fields with accessors and a toString over all of
 * them. It covers name and icon, an AmberUserMsg, an AmberLevelMsg, page and URL strings, a
 * heytapVip flag, experience status, card value, expiry time, renew count, pop-up tag and vip
 * type.
 */
package com.oppo.game.sdk.domain.dto.amber;

import io.protostuff.Tag;

import java.util.Date;

public class AmberUserInfoDto {

    @Tag(1)
    private String userName;

    @Tag(2)
    private String userIcon;

    /**
     * The nested user and level messages are held by reference: the setters store the objects
     * passed in, and each prints through its own toString.
     */
    @Tag(3)
    private AmberUserMsg amberUserMsg;

    @Tag(4)
    private AmberLevelMsg amberLevelMsg;

    @Tag(5)
    private String levelPage;

    @Tag(6)
    private String levelUrl;

    @Tag(7)
    private boolean heytapVip;

    /**
     * Primitive int fields like experienceStatus and cardValue read 0 when unset, while the boxed
     * Integer fields below can be null, so only those can tell absent apart from zero.
     */
    @Tag(8)
    private int experienceStatus;

    @Tag(9)
    private int cardValue;

    /**
     * Date is mutable and stored as given, so changing the passed Date after setExpireTime also
     * changes this object's expiry.
     */
    @Tag(10)
    private Date expireTime;

    /**
     * Declared before tags 11 and 12, but protostuff matches fields by tag number, so their order
     * in the source has no effect on the wire form.
     */
    @Tag(13)
    private Integer renewCount;

    @Tag(11)
    private Integer popUpTag;

    @Tag(12)
    private String vipType;

    public String getUserName() {
        return userName;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(final String userIcon) {
        this.userIcon = userIcon;
    }

    public AmberUserMsg getAmberUserMsg() {
        return amberUserMsg;
    }

    public void setAmberUserMsg(final AmberUserMsg amberUserMsg) {
        this.amberUserMsg = amberUserMsg;
    }

    public AmberLevelMsg getAmberLevelMsg() {
        return amberLevelMsg;
    }

    public void setAmberLevelMsg(final AmberLevelMsg amberLevelMsg) {
        this.amberLevelMsg = amberLevelMsg;
    }

    public String getLevelPage() {
        return levelPage;
    }

    public void setLevelPage(final String levelPage) {
        this.levelPage = levelPage;
    }

    public String getLevelUrl() {
        return levelUrl;
    }

    public void setLevelUrl(final String levelUrl) {
        this.levelUrl = levelUrl;
    }

    public boolean isHeytapVip() {
        return heytapVip;
    }

    public void setHeytapVip(final boolean heytapVip) {
        this.heytapVip = heytapVip;
    }

    public int getExperienceStatus() {
        return experienceStatus;
    }

    public void setExperienceStatus(final int experienceStatus) {
        this.experienceStatus = experienceStatus;
    }

    public int getCardValue() {
        return cardValue;
    }

    public void setCardValue(final int cardValue) {
        this.cardValue = cardValue;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(final Date expireTime) {
        this.expireTime = expireTime;
    }

    public Integer getRenewCount() {
        return renewCount;
    }

    public void setRenewCount(final Integer renewCount) {
        this.renewCount = renewCount;
    }

    public Integer getPopUpTag() {
        return popUpTag;
    }

    public void setPopUpTag(final Integer popUpTag) {
        this.popUpTag = popUpTag;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(final String vipType) {
        this.vipType = vipType;
    }

    @Override
    public String toString() {
        // expireTime prints through Date.toString in the JVM's default time zone, null fields
        // print as null, and strings appear inside single quotes.
        return "AmberUserInfoDto{" +
                "userName='" + userName + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", amberUserMsg=" + amberUserMsg +
                ", amberLevelMsg=" + amberLevelMsg +
                ", levelPage='" + levelPage + '\'' +
                ", levelUrl='" + levelUrl + '\'' +
                ", heytapVip=" + heytapVip +
                ", experienceStatus=" + experienceStatus +
                ", cardValue=" + cardValue +
                ", expireTime=" + expireTime +
                ", renewCount=" + renewCount +
                ", popUpTag=" + popUpTag +
                ", vipType='" + vipType + '\'' +
                '}';
    }
}
