/*
 * Describes one record in a player's game history as a protostuff message with six tagged fields:
 * a type code, a timestamp, an icon, main and small text, and a jump target.
 */
package com.heytap.cdo.common.domain.dto.privacy.minegamehistory.res;

import io.protostuff.Tag;

/**
 * 玩游心路历程
 */
public class GameHistoryRes {

    /**
     * 类型
     */
    @Tag(1)
    private Integer historyType;

    /**
     * 具体时间戳
     */
    @Tag(2)
    private Long currentTime;

    @Tag(3)
    private String iconUrl;

    @Tag(4)
    private String recordContent;

    @Tag(5)
    private String smallContent;

    /**
     * 跳转
     */
    @Tag(6)
    private String jumpUrl;


    /**
     * The wrapper types Integer and Long let historyType and currentTime be null when unset,
     * unlike primitives that fall back to 0. Callers that unbox them must check for null first.
     */
    public Integer getHistoryType() {
        return historyType;
    }

    public void setHistoryType(Integer historyType) {
        this.historyType = historyType;
    }

    /**
     * Stores the timestamp exactly as given and does no unit conversion.
     */
    public Long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Long currentTime) {
        this.currentTime = currentTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getRecordContent() {
        return recordContent;
    }

    public void setRecordContent(String recordContent) {
        this.recordContent = recordContent;
    }

    public String getSmallContent() {
        return smallContent;
    }

    public void setSmallContent(String smallContent) {
        this.smallContent = smallContent;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public String toString() {
        // Prints every field in tag order, with the Integer and Long values bare and the strings
        // in single quotes.
        return "GameHistoryRes{" +
            "historyType=" + historyType +
            ", currentTime=" + currentTime +
            ", iconUrl='" + iconUrl + '\'' +
            ", recordContent='" + recordContent + '\'' +
            ", smallContent='" + smallContent + '\'' +
            ", jumpUrl='" + jumpUrl + '\'' +
            '}';
    }
}
