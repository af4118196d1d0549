/*
 * Describes one splash advertisement as 19 protostuff-tagged fields: display content, timing
 * window, jump target and tracking URL lists. Every accessor stores or returns the value as is, so
 * no rule links the fields; for example nothing checks that startTime is before endTime or that
 * the MD5 strings match the content. Tag numbers fix the serialized layout, so a new field needs
 * an unused tag such as 20 while existing ones keep theirs.
 */
package com.oppo.cdo.common.domain.dto;

import io.protostuff.Tag;

import java.util.List;

public class SplashDto {
    /**
     * 开屏广告id
     */
    @Tag(1)
    private long adId;
    /**
     * 开屏广告标题
     */
    @Tag(2)
    private String title;
    /**
     * 开屏广告描述
     */
    @Tag(3)
    private String desc;
    /**
     * 内容类型
     */
    @Tag(4)
    private String showType;
    /**
     * 内容地址
     */
    @Tag(5)
    private String showUrl;
    /**
     * 开屏展示时间
     */
    @Tag(6)
    private int showTime;
    /**
     * 开屏广告跳转地址
     */
    @Tag(7)
    private String jumpUrl;
    /**
     * 开屏广告投放有效期开始时间
     */
    @Tag(8)
    private long startTime;
    /**
     * 开屏广告投放有效期结束时间
     */
    @Tag(9)
    private long endTime;
    /**
     * 广告投放时间系数
     */
    @Tag(10)
    private String timeSet;
    /**
     * 广告是否可跳过
     */
    @Tag(11)
    private boolean isSkip;
    /**
     * Tags 12 and 13 hold plain strings; nothing here computes them or checks them against the
     * content or showUrl.
     */
    @Tag(12)
    private String showContentMd5;
    @Tag(13)
    private String showUrlMd5;

    /**
     * 广告开始曝光URL
     */
    @Tag(14)
    private List<String> exposeBeginUrls;

    /**
     * 广告完全曝光URL
     */
    @Tag(15)
    private List<String> exposeEndUrls;

    /**
     * 广告点击URL
     */
    @Tag(16)
    private List<String> clickUrls;
    /**
     * 视频透明度
     */
    @Tag(17)
    private String transparent;

    /**
     * 广位
     */
    @Tag(18)
    private String adPos;

    /**
     * A separate int identifier from the long adId at tag 1; the class keeps no link between the
     * two.
     */
    @Tag(19)
    private int id;

    public long getAdId() {
        return adId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public int getShowTime() {
        return showTime;
    }

    /**
     * Accepts any int, including zero or negative; no unit is enforced here.
     */
    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Stores any long; nothing compares it with endTime, so an empty or reversed window is left
     * for callers to catch.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getTimeSet() {
        return timeSet;
    }

    public void setTimeSet(String timeSet) {
        this.timeSet = timeSet;
    }

    /**
     * The boolean field isSkip gets accessors isSkip and setSkip, so bean-based tools see a
     * property named skip, while protostuff reads the field itself by its tag.
     */
    public boolean isSkip() {
        return isSkip;
    }

    public void setSkip(boolean skip) {
        isSkip = skip;
    }

    public String getShowContentMd5() {
        return showContentMd5;
    }

    public void setShowContentMd5(String showContentMd5) {
        this.showContentMd5 = showContentMd5;
    }

    public String getShowUrlMd5() {
        return showUrlMd5;
    }

    public void setShowUrlMd5(String showUrlMd5) {
        this.showUrlMd5 = showUrlMd5;
    }

    /**
     * Returns the stored list itself, or null when none was set; callers that add to it change
     * this DTO.
     */
    public List<String> getExposeBeginUrls() {
        return exposeBeginUrls;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setExposeBeginUrls(List<String> exposeBeginUrls) {
        this.exposeBeginUrls = exposeBeginUrls;
    }

    public List<String> getExposeEndUrls() {
        return exposeEndUrls;
    }

    public void setExposeEndUrls(List<String> exposeEndUrls) {
        this.exposeEndUrls = exposeEndUrls;
    }

    public List<String> getClickUrls() {
        return clickUrls;
    }

    public void setClickUrls(List<String> clickUrls) {
        this.clickUrls = clickUrls;
    }

    public String getTransparent() {
        return transparent;
    }

    /**
     * Kept as a string, so no numeric range is checked.
     */
    public void setTransparent(String transparent) {
        this.transparent = transparent;
    }

    public String getAdPos() {
        return adPos;
    }

    public void setAdPos(String adPos) {
        this.adPos = adPos;
    }

    public int getId() {
        return id;
    }

    /**
     * id and adId are set independently; writing one never updates the other.
     */
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Lists all 19 fields in tag order; lists print through their own toString and null values
        // as null.
        return "SplashDto{" +
                "adId=" + adId +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", showType='" + showType + '\'' +
                ", showUrl='" + showUrl + '\'' +
                ", showTime=" + showTime +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", timeSet='" + timeSet + '\'' +
                ", isSkip=" + isSkip +
                ", showContentMd5='" + showContentMd5 + '\'' +
                ", showUrlMd5='" + showUrlMd5 + '\'' +
                ", exposeBeginUrls=" + exposeBeginUrls +
                ", exposeEndUrls=" + exposeEndUrls +
                ", clickUrls=" + clickUrls +
                ", transparent='" + transparent + '\'' +
                ", adPos='" + adPos + '\'' +
                ", id=" + id +
                '}';
    }
}
