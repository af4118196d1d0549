/*
 * Carries one game-space activity entry as a protostuff message, with ten fields each bound by
 * @Tag to a fixed wire number, plain getters and setters, and a toString for logging. Fields on
 * the wire are identified by these numbers, not by field names or declaration order. Renumbering
 * or reusing a tag therefore breaks reading of data written with the old numbers.
 */
package com.heytap.cdo.common.domain.dto.privacy.desktopspace.res;

import io.protostuff.Tag;

/**
 * 游戏空间活动返回
 */
public class SpaceActivityContentRes {

    /**
     * 活动id
     */
    @Tag(1)
    private int contentId;

    /**
     * 类型
     */
    @Tag(2)
    private int contentType;

    /**
     * 活动内容
     */
    @Tag(3)
    private String activityContent;

    /**
     * 链接id
     */
    @Tag(4)
    private int linkId;

    /**
     * 排序
     */
    @Tag(5)
    private int sort;

    /**
     * 跳转
     */
    @Tag(6)
    private String enterMod;

    /**
     * 图片
     */
    @Tag(7)
    private String picUrl;

    /**
     * 挂件\标题\分类\分组
     */
    @Tag(8)
    private int component;

    /**
     * 轮播时间
     */
    @Tag(9)
    private int carousel;

    /**
     * 红点数
     */
    @Tag(10)
    private int redPointNum;

    /**
     * Primitive int fields such as this one default to 0 when never set, so a zero id cannot be
     * told apart from an id that was never filled in.
     */
    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getActivityContent() {
        return activityContent;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    public int getLinkId() {
        return linkId;
    }

    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    /**
     * The class only stores sort and never orders anything by it itself.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * The String fields enterMod and picUrl stay null until set, and nothing here checks their
     * content.
     */
    public String getEnterMod() {
        return enterMod;
    }

    public void setEnterMod(String enterMod) {
        this.enterMod = enterMod;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getComponent() {
        return component;
    }

    public void setComponent(int component) {
        this.component = component;
    }

    public int getCarousel() {
        return carousel;
    }

    public void setCarousel(int carousel) {
        this.carousel = carousel;
    }

    /**
     * redPointNum belongs to one entry, while SpaceActivityContentResponse carries its own
     * separate redPointCount at tag 1.
     */
    public int getRedPointNum() {
        return redPointNum;
    }

    public void setRedPointNum(int redPointNum) {
        this.redPointNum = redPointNum;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation in tag order, from 1 to 10. String fields are
        // wrapped in single quotes, and a null string prints as 'null'.
        return "SpaceActivityContentRes{" +
            "contentId=" + contentId +
            ", contentType=" + contentType +
            ", activityContent='" + activityContent + '\'' +
            ", linkId=" + linkId +
            ", sort=" + sort +
            ", enterMod='" + enterMod + '\'' +
            ", picUrl='" + picUrl + '\'' +
            ", component=" + component +
            ", carousel=" + carousel +
            ", redPointNum=" + redPointNum +
            '}';
    }
}
