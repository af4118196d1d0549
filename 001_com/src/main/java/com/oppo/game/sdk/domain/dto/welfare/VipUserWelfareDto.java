/*
 * Describes one VIP welfare item for a user as a result object that also carries ResultDto's code
 * and message. The fields cover display text (name, award, condition, description, picture), ids
 * for the welfare, its template, its tier and its award, a click state, two type codes, a list of
 * detail contents, a birthday string and a minimum level. Tags run from 11 to 27 without gaps and
 * must stay clear of any tag numbers ResultDto uses. Accessors pass references straight through,
 * and toString lists every field declared here.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.List;

public class VipUserWelfareDto extends ResultDto {

    @Tag(11)
    private String id;
    @Tag(12)
    private String name;
    @Tag(13)
    private String award;
    @Tag(14)
    private String condition;
    /**
     * clickStatus and the welfare ids below are boxed Integers, so absent values stay null;
     * passing one to an int setter, such as those in VipUserWelfareReq, unboxes it and throws
     * NullPointerException when it is null.
     */
    @Tag(15)
    private Integer clickStatus;
    /**
     * awardId is a String while awardType below is an Integer; they are separate fields, and
     * nothing here links one to the other.
     */
    @Tag(16)
    private String awardId;
    /**
     * 福利ID
     */
    @Tag(17)
    private Integer welfareId;
    /**
     * 福利模板ID
     */
    @Tag(18)
    private Integer welfareModelId;
    /**
     * 福利档位ID
     */
    @Tag(19)
    private Integer welfareLevelId;
    /**
     * 奖励类型
     */
    @Tag(20)
    private Integer awardType;
    /**
     * 文字描述
     */
    @Tag(21)
    private String description;
    /**
     * 图片描述
     */
    @Tag(22)
    private String picUrl;
    /**
     * 入口key
     */
    @Tag(23)
    private int welfareType;

    /**
     * newWelfareType is a second int type code beside welfareType; both read 0 when unset, and
     * this class does not convert one into the other.
     */
    @Tag(24)
    private int newWelfareType;

    /**
     * The list is stored and returned by reference, so edits made through the result of
     * getContents change this object's list.
     */
    @Tag(25)
    private List<WelfareDetailContent> contents;

    /**
     * birthday is kept as a plain String, and the class does no date parsing or format check on
     * it.
     */
    @Tag(26)
    private String birthday;

    /**
     * 用户所获取的最小等级
     */
    @Tag(27)
    private int minLevel;

    public int getMinLevel() {
        return minLevel;
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Leaves every field at its Java default, for example welfareType 0, minLevel 0 and contents
     * null.
     */
    public VipUserWelfareDto() {
    }

    public VipUserWelfareDto(String code, String message) {
        super(code, message);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public Integer getClickStatus() {
        return clickStatus;
    }

    public void setClickStatus(Integer clickStatus) {
        this.clickStatus = clickStatus;
    }

    public String getAwardId() {
        return awardId;
    }

    public void setAwardId(String awardId) {
        this.awardId = awardId;
    }

    public Integer getWelfareId() {
        return welfareId;
    }

    public void setWelfareId(Integer welfareId) {
        this.welfareId = welfareId;
    }

    public Integer getWelfareModelId() {
        return welfareModelId;
    }

    public void setWelfareModelId(Integer welfareModelId) {
        this.welfareModelId = welfareModelId;
    }

    public Integer getWelfareLevelId() {
        return welfareLevelId;
    }

    public void setWelfareLevelId(Integer welfareLevelId) {
        this.welfareLevelId = welfareLevelId;
    }

    public Integer getAwardType() {
        return awardType;
    }

    public void setAwardType(Integer awardType) {
        this.awardType = awardType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getWelfareType() {
        return welfareType;
    }

    public void setWelfareType(int welfareType) {
        this.welfareType = welfareType;
    }

    public int getNewWelfareType() {
        return newWelfareType;
    }

    public void setNewWelfareType(int newWelfareType) {
        this.newWelfareType = newWelfareType;
    }

    public List<WelfareDetailContent> getContents() {
        return contents;
    }

    public void setContents(List<WelfareDetailContent> contents) {
        this.contents = contents;
    }

    @Override
    public String toString() {
        return "VipUserWelfareDto{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", award='" + award + '\'' +
                ", condition='" + condition + '\'' +
                ", clickStatus=" + clickStatus +
                ", awardId='" + awardId + '\'' +
                ", welfareId=" + welfareId +
                ", welfareModelId=" + welfareModelId +
                ", welfareLevelId=" + welfareLevelId +
                ", awardType=" + awardType +
                ", description='" + description + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", welfareType=" + welfareType +
                ", newWelfareType=" + newWelfareType +
                ", contents=" + contents +
                ", birthday='" + birthday + '\'' +
                ", minLevel=" + minLevel +
                '}';
    }
}
