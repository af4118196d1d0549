/*
 * Wraps a list of SpaceActivityContentRes entries with a red-point count, hover text, a display
 * tag and one fixed-style entry, serialized by protostuff under tags 1 to 5. The fixed entry at
 * tag 5 is a separate SpaceActivityContentRes object, not an element of the list, so it is set and
 * read on its own.
 */
package com.heytap.cdo.common.domain.dto.privacy.desktopspace.res;

import io.protostuff.Tag;

import java.util.List;

/**
 * 游戏空间活动列表
 */
public class SpaceActivityContentResponse {

    /**
     * 红点数
     */
    @Tag(1)
    private int redPointCount;

    @Tag(2)
    private List<SpaceActivityContentRes> spaceActivityContentResList;

    /**
     * 悬浮语文案
     */
    @Tag(3)
    private String revealContent;

    /**
     * 内容显示标识
     */
    @Tag(4)
    private int contentTag;

    /**
     * 固定样式的广告
     */
    @Tag(5)
    private SpaceActivityContentRes fixSpaceActivityContentRes;


    public String getRevealContent() {
        return revealContent;
    }

    public void setRevealContent(String revealContent) {
        this.revealContent = revealContent;
    }

    public int getRedPointCount() {
        return redPointCount;
    }

    public void setRedPointCount(int redPointCount) {
        this.redPointCount = redPointCount;
    }

    /**
     * Returns the stored list reference itself rather than a copy, so changes made through it show
     * in this response, and a null list is returned as null.
     */
    public List<SpaceActivityContentRes> getSpaceActivityContentResList() {
        return spaceActivityContentResList;
    }

    public void setSpaceActivityContentResList(List<SpaceActivityContentRes> spaceActivityContentResList) {
        this.spaceActivityContentResList = spaceActivityContentResList;
    }

    public int getContentTag() {
        return contentTag;
    }

    public void setContentTag(int contentTag) {
        this.contentTag = contentTag;
    }

    public SpaceActivityContentRes getFixSpaceActivityContentRes() {
        return fixSpaceActivityContentRes;
    }

    public void setFixSpaceActivityContentRes(SpaceActivityContentRes fixSpaceActivityContentRes) {
        this.fixSpaceActivityContentRes = fixSpaceActivityContentRes;
    }

    @Override
    public String toString() {
        // Nested entries print through SpaceActivityContentRes.toString, and the list prints its
        // elements through its own toString.
        return "SpaceActivityContentResponse{" +
            "redPointCount=" + redPointCount +
            ", spaceActivityContentResList=" + spaceActivityContentResList +
            ", revealContent='" + revealContent + '\'' +
            ", contentTag=" + contentTag +
            ", fixSpaceActivityContentRes=" + fixSpaceActivityContentRes +
            '}';
    }
}
