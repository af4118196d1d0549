/*
 * Describes one week of play-time data under protostuff tags 1 to 7. It holds an access flag, a
 * week marker and time, growth text, a nested TopGameDto with the week's top-game lists, and a
 * jump title and url.
 */
package com.heytap.cdo.common.domain.dto.privacy.minegamehistory.res;

import io.protostuff.Tag;

/**
 * 多少周的时间
 */
public class WeekGameTimeRes {

    /**
     * 是否有权限
     */
    @Tag(1)
    private Boolean purview;

    /**
     * 周标识
     */
    @Tag(2)
    private Integer weekFlag;

    /**
     * 周时间
     */
    @Tag(3)
    private Long weekTime;

    /**
     * 成长内容
     */
    @Tag(4)
    private String growsContent;

    @Tag(5)
    private TopGameDto topGameDto;

    @Tag(6)
    private String jumpTitle;

    /**
     * 跳转Url
     */
    @Tag(7)
    private String jumpUrl;

    /**
     * purview is a Boolean wrapper, so it can be true, false, or null when unset.
     */
    public Boolean getPurview() {
        return purview;
    }

    public void setPurview(Boolean purview) {
        this.purview = purview;
    }

    public Integer getWeekFlag() {
        return weekFlag;
    }

    public void setWeekFlag(Integer weekFlag) {
        this.weekFlag = weekFlag;
    }

    /**
     * weekTime is a Long and weekFlag an Integer, and both stay null until set.
     */
    public Long getWeekTime() {
        return weekTime;
    }

    public void setWeekTime(Long weekTime) {
        this.weekTime = weekTime;
    }

    public String getGrowsContent() {
        return growsContent;
    }

    public void setGrowsContent(String growsContent) {
        this.growsContent = growsContent;
    }

    /**
     * The nested TopGameDto carries the week's top-game lists inside this object, under tag 5.
     */
    public TopGameDto getTopGameDto() {
        return topGameDto;
    }

    public void setTopGameDto(TopGameDto topGameDto) {
        this.topGameDto = topGameDto;
    }

    public String getJumpTitle() {
        return jumpTitle;
    }

    public void setJumpTitle(String jumpTitle) {
        this.jumpTitle = jumpTitle;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public String toString() {
        // The nested TopGameDto prints through its own toString.
        return "WeekGameTimeRes{" +
            "purview=" + purview +
            ", weekFlag=" + weekFlag +
            ", weekTime=" + weekTime +
            ", growsContent='" + growsContent + '\'' +
            ", topGameDto=" + topGameDto +
            ", jumpTitle='" + jumpTitle + '\'' +
            ", jumpUrl='" + jumpUrl + '\'' +
            '}';
    }
}
