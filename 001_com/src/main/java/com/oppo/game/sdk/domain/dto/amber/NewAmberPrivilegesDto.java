/*
 * Describes one privilege entry as a protostuff message with tags 1 to 18, with a getter and
 * setter for each field and a toString for logs. The zone and type fields each have two pairs of
 * accessors, and both pairs read and write the same field. Nothing validates the values. level and
 * gainMethod are Integer and may be null, while the int and boolean fields default to 0 and false.
 */
package com.oppo.game.sdk.domain.dto.amber;

import io.protostuff.Tag;

import java.util.Date;

public class NewAmberPrivilegesDto {

    @Tag(1)
    private int id;

    /**
     * 权益专区
     */
    @Tag(2)
    private String privilegeZone;

    /**
     * 权益分类
     */
    @Tag(3)
    private String privilegeType;

    /**
     * 权益名称
     */
    @Tag(4)
    private String welfarePrivilegeName;

    /**
     * 权益图标
     */
    @Tag(5)
    private String welfarePrivilegeIcon;

    /**
     * 权益链接
     */
    @Tag(6)
    private String welfarePrivilegeUrl;

    /**
     * 权益说明
     */
    @Tag(7)
    private String welfarePrivilegeIntroduction;

    /**
     * 权益描述
     */
    @Tag(8)
    private String welfarePrivilegeDesc;

    /**
     * 用户等级
     */
    @Tag(9)
    private Integer level;

    /**
     * The field is named isAvailable, but its accessors are isAvailable and setAvailable, so
     * bean-style tools see a property called available. Protostuff goes by the field itself and
     * its tag 10.
     */
    @Tag(10)
    private boolean isAvailable;

    /**
     * 开始时间
     */
    @Tag(11)
    private Date startTime;

    /**
     * 结束时间
     */
    @Tag(12)
    private Date endTime;

    /**
     * 展示排序
     */
    @Tag(13)
    private int showOrder;

    /**
     * 获取方式
     */
    @Tag(14)
    private Integer gainMethod;
    /**
     * 等级名称
     */
    @Tag(15)
    private String levelName;

    /**
     * 是否为 HeyTap Vip
     */
    @Tag(16)
    private boolean heytapVip;

    /**
     * A primitive int, so an unset value arrives as 0; toString does not print it.
     */
    @Tag(17)
    private int privilegeTypeTag;

    /**
     * Like privilegeTypeTag, this is an int that reads as 0 when unset and is left out of
     * toString.
     */
    @Tag(18)
    private int experienceCardPrivilege;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Reads privilegeZone, the same field that getPrivilegeZone returns. The two names are
     * interchangeable, and a value set through either setter is seen by both getters.
     */
    public String getWelfarePrivilegeZone() {
        return privilegeZone;
    }

    public void setWelfarePrivilegeZone(String welfarePrivilegeZone) {
        this.privilegeZone = welfarePrivilegeZone;
    }

    /**
     * Same pairing as the zone: this method and getPrivilegeType both return privilegeType.
     */
    public String getWelfarePrivilegeType() {
        return privilegeType;
    }

    public void setWelfarePrivilegeType(String welfarePrivilegeType) {
        this.privilegeType = welfarePrivilegeType;
    }

    public String getWelfarePrivilegeName() {
        return welfarePrivilegeName;
    }

    public void setWelfarePrivilegeName(String welfarePrivilegeName) {
        this.welfarePrivilegeName = welfarePrivilegeName;
    }

    public String getWelfarePrivilegeIcon() {
        return welfarePrivilegeIcon;
    }

    public void setWelfarePrivilegeIcon(String welfarePrivilegeIcon) {
        this.welfarePrivilegeIcon = welfarePrivilegeIcon;
    }

    public String getWelfarePrivilegeUrl() {
        return welfarePrivilegeUrl;
    }

    public void setWelfarePrivilegeUrl(String welfarePrivilegeUrl) {
        this.welfarePrivilegeUrl = welfarePrivilegeUrl;
    }

    public String getWelfarePrivilegeIntroduction() {
        return welfarePrivilegeIntroduction;
    }

    public void setWelfarePrivilegeIntroduction(String welfarePrivilegeIntroduction) {
        this.welfarePrivilegeIntroduction = welfarePrivilegeIntroduction;
    }

    public String getWelfarePrivilegeDesc() {
        return welfarePrivilegeDesc;
    }

    public void setWelfarePrivilegeDesc(String welfarePrivilegeDesc) {
        this.welfarePrivilegeDesc = welfarePrivilegeDesc;
    }

    /**
     * Returns an Integer that is null when no level was set, so unboxing it into an int throws
     * NullPointerException.
     */
    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    /**
     * Returns the stored Date itself, not a copy, so changing the returned object changes this
     * entry's start time. The same holds for getEndTime and for both setters, which keep the Date
     * they are given.
     */
    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public int getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(int showOrder) {
        this.showOrder = showOrder;
    }

    /**
     * gainMethod is an Integer like level, so it may be null and unboxing it can throw.
     */
    public Integer getGainMethod() {
        return gainMethod;
    }

    public void setGainMethod(Integer gainMethod) {
        this.gainMethod = gainMethod;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getPrivilegeTypeTag() {
        return privilegeTypeTag;
    }

    public void setPrivilegeTypeTag(int privilegeTypeTag) {
        this.privilegeTypeTag = privilegeTypeTag;
    }

    /**
     * This is the second accessor for privilegeZone; see getWelfarePrivilegeZone.
     */
    public String getPrivilegeZone() {
        return privilegeZone;
    }

    public void setPrivilegeZone(String privilegeZone) {
        this.privilegeZone = privilegeZone;
    }

    public String getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(String privilegeType) {
        this.privilegeType = privilegeType;
    }

    /**
     * heytapVip is a primitive boolean, so it reads false when the sender leaves out tag 16.
     */
    public boolean isHeytapVip() {
        return heytapVip;
    }

    public void setHeytapVip(boolean heytapVip) {
        this.heytapVip = heytapVip;
    }

    public int getExperienceCardPrivilege() {
        return experienceCardPrivilege;
    }

    public void setExperienceCardPrivilege(int experienceCardPrivilege) {
        this.experienceCardPrivilege = experienceCardPrivilege;
    }

    /**
     * The output prints only the fields from id through gainMethod. levelName, heytapVip,
     * privilegeTypeTag and experienceCardPrivilege never appear, and the prefix reads
     * NewAmberPrivileges rather than the class name.
     */
    @Override
    public String toString() {
        return "NewAmberPrivileges{" +
            "id=" + id +
            ", privilegeZone='" + privilegeZone + '\'' +
            ", privilegeType='" + privilegeType + '\'' +
            ", welfarePrivilegeName='" + welfarePrivilegeName + '\'' +
            ", welfarePrivilegeIcon='" + welfarePrivilegeIcon + '\'' +
            ", welfarePrivilegeUrl='" + welfarePrivilegeUrl + '\'' +
            ", welfarePrivilegeIntroduction='" + welfarePrivilegeIntroduction + '\'' +
            ", welfarePrivilegeDesc='" + welfarePrivilegeDesc + '\'' +
            ", level=" + level +
            ", isAvailable=" + isAvailable +
            ", startTime=" + startTime +
            ", endTime=" + endTime +
            ", showOrder=" + showOrder +
            ", gainMethod=" + gainMethod +
            '}';
    }
}
