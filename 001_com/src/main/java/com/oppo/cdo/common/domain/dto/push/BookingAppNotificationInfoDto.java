/*
 * Extends the base notification with booking-specific timing fields under tags 101 to 105 and
 * typed accessors over the inherited ext map. Each putXxx2Ext writes a fixed key through the base
 * putExt, turning numbers into decimal strings. Each getXxxByExt reads the same key back through
 * getOrNullByExt and parses the calendar values into Long. Getters return null when ext or the key
 * is missing and never create the map, while any put creates it.
 */
package com.oppo.cdo.common.domain.dto.push;

import io.protostuff.Tag;

/**
 * Tags here begin at 101, clear of the base class's tags 1 to 8. A new field must avoid both
 * ranges already in use.
 */
public class BookingAppNotificationInfoDto extends BaseAppNotificationInfoDto {
    /**
     * 常驻标记
     */
    @Tag(101)
    private int permanentLabel = 0;
    /**
     * 常驻时间
     */
    @Tag(102)
    private long permanentTime = 0L;
    /**
     * 有效开始时间
     */
    @Tag(103)
    private long startTime = 0L;
    /**
     * 有效结束时间
     */
    @Tag(104)
    private long endTime = 0L;
    /**
     * 生效场景
     */
    @Tag(105)
    private int effectScene = 0;

    public int getPermanentLabel() {
        return permanentLabel;
    }

    public void setPermanentLabel(int permanentLabel) {
        this.permanentLabel = permanentLabel;
    }

    public long getPermanentTime() {
        return permanentTime;
    }

    public void setPermanentTime(long permanentTime) {
        this.permanentTime = permanentTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getEffectScene() {
        return effectScene;
    }

    public void setEffectScene(int effectScene) {
        this.effectScene = effectScene;
    }

    /**
     * 获取appIcon
     */
    public String getAppIconByExt() {
        return getOrNullByExt("appIcon");
    }

    /**
     * 将 appIcon 放入扩展
     */
    public void putAppIcon2Ext(String appIcon) {
        // A null appIcon is still stored under its key, so getAppIconByExt then returns null
        // exactly as if the key were unset.
        putExt("appIcon",appIcon);
    }
    
    /**
     * Returns null both when ext was never created and when the key is absent, so callers cannot
     * tell those two cases apart.
     */
    private String getOrNullByExt(String key) {
        return getExt() == null ? null : getExt().get(key);
    }

    /**
     * 获取pkgName
     */
    public String getPkgNameByExt() {
        return getOrNullByExt("pkgName");
    }

    /**
     * 将 pkgName 放入扩展
     */
    public void putPkgName2Ext(String pkgName) {
        putExt("pkgName",pkgName);
    }


    /**
     * 获取appId
     */
    public String getAppIdByExt() {
        return getOrNullByExt("appId");
    }

    /**
     * 将 appId 放入扩展
     */
    public void putAppId2Ext(String appId) {
        putExt("appId",appId);
    }

    /**
     * 获取提醒方式
     */
    public String getNoticeWayByExt() {
        return getOrNullByExt("noticeWay");
    }

    /**
     * 将 提醒方式 放入扩展
     */
    public void putNoticeWay2Ext(int noticeWay) {
        // Stores the int as text, so getNoticeWayByExt returns a String. For example, 2 comes back
        // as "2".
        putExt("noticeWay", String.valueOf(noticeWay));
    }

    /**
     * 获取提醒开始时间
     */
    public Long getCalendarStartTimeByExt() {
        String value = getOrNullByExt("calendarStartTime");
        // Parses the stored decimal text, so "3600" gives 3600L. Text in this key that is not a
        // number, such as a value placed via setExt, makes Long.parseLong throw
        // NumberFormatException.
        return value != null ? Long.parseLong(value) : null;
    }

    /**
     * 将 提醒开始时间 放入扩展
     */
    public void putCalendarStartTime2Ext(long calendarStartTime) {
        putExt("calendarStartTime", String.valueOf(calendarStartTime));
    }

    /**
     * 获取提醒结束时间
     */
    public Long getCalendarEndTimeByExt() {
        String value = getOrNullByExt("calendarEndTime");
        // Parses the same way as the start time. A missing key yields null rather than 0.
        return value != null ? Long.parseLong(value) : null;
    }

    /**
     * 将 提醒结束时间 放入扩展
     */
    public void putCalendarEndTime2Ext(long calendarEndTime) {
        putExt("calendarEndTime", String.valueOf(calendarEndTime));
    }

    /**
     * 获取提醒持续时间
     */
    public Long getCalendarDurationByExt() {
        String value = getOrNullByExt("calendarDuration");
        // Returns null when unset, so callers must check before unboxing to long, or they get a
        // NullPointerException.
        return value != null ? Long.parseLong(value) : null;
    }

    /**
     * 将 提醒持续时间 放入扩展
     */
    public void putCalendarDuration2Ext(long calendarDuration) {
        putExt("calendarDuration", String.valueOf(calendarDuration));
    }

    @Override
    public String toString() {
        // Lists only this class's five fields. Base fields such as type, title and ext, including
        // the calendar values kept there, are not printed.
        return "BookingAppNotificationInfoDto{" +
                "permanentLabel=" + permanentLabel +
                ", permanentTime=" + permanentTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", effectScene=" + effectScene +
                '}';
    }
}
