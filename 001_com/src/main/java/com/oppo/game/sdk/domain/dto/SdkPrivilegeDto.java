/*
 * Describes one SDK privilege. It holds an id, a name and condition text, a reward address and
 * content, and VIP variants of both. It also holds a VIP status, a click status and an oaps jump
 * link. The fields carry protostuff tags 11 to 20 and are read and written only through getters
 * and setters, with no validation. There are two constructors: an empty one, and one that passes a
 * code and message to ResultDto.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class SdkPrivilegeDto extends ResultDto {

    @Tag(11)
    private long id;

    @Tag(12)
    private String name;

    /**
     * Free text stored as given; no method here interprets it.
     */
    @Tag(13)
    private String condition;

    /**
     * 奖励链接
     */
    @Tag(14)
    private String  rewardUrl;

    /**
     * 奖励内容，如优惠券的内容
     */
    @Tag(15)
    private String rewardContent;

    /**
     * vip奖励链接
     */
    @Tag(16)
    private String  vipRewardUrl;

    /**
     * vip奖励内容，如vip优惠券的内容
     */
    @Tag(17)
    private String vipRewardContent;

    /**
     * 该游戏是否有VIP特权
     */
    @Tag(18)
    private Integer vipStatus;

    /**
     * 权益点击状态
     */
    @Tag(19)
    private Integer clickStatus;

    /**
     * oaps跳转链接
     */
    @Tag(20)
    private String oaps;

    /**
     * Leaves the boxed status fields null, the id at 0 and the strings null.
     */
    public SdkPrivilegeDto(){

    }

    public SdkPrivilegeDto(String code, String message){
        super(code,message);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public String getRewardUrl() {
        return rewardUrl;
    }

    public void setRewardUrl(String rewardUrl) {
        this.rewardUrl = rewardUrl;
    }

    public String getRewardContent() {
        return rewardContent;
    }

    public void setRewardContent(String rewardContent) {
        this.rewardContent = rewardContent;
    }

    public String getVipRewardUrl() {
        return vipRewardUrl;
    }

    public void setVipRewardUrl(String vipRewardUrl) {
        this.vipRewardUrl = vipRewardUrl;
    }

    public String getVipRewardContent() {
        return vipRewardContent;
    }

    public void setVipRewardContent(String vipRewardContent) {
        this.vipRewardContent = vipRewardContent;
    }

    /**
     * A boxed Integer, so it can be null when never set. A caller that assigns it to an int
     * unboxes it and gets a NullPointerException on null.
     */
    public Integer getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(Integer vipStatus) {
        this.vipStatus = vipStatus;
    }

    /**
     * Also a boxed Integer with the same null case. This class does not define what its values
     * mean.
     */
    public Integer getClickStatus() {
        return clickStatus;
    }

    public void setClickStatus(Integer clickStatus) {
        this.clickStatus = clickStatus;
    }

    public String getOaps() {
        return oaps;
    }

    public void setOaps(String oaps) {
        this.oaps = oaps;
    }

    /**
     * Covers only this class's fields; inherited ResultDto values are not included.
     */
    @Override
    public String toString() {
        return "SdkPrivilegeDto{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", condition='" + condition + '\'' +
                ", rewardUrl='" + rewardUrl + '\'' +
                ", rewardContent='" + rewardContent + '\'' +
                ", vipRewardUrl='" + vipRewardUrl + '\'' +
                ", vipRewardContent='" + vipRewardContent + '\'' +
                ", vipStatus=" + vipStatus +
                ", clickStatus=" + clickStatus +
                ", oaps='" + oaps + '\'' +
                '}';
    }
}
