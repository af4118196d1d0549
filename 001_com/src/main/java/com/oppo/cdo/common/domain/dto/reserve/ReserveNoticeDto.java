/*
 * Reservation notice that adds display content, timing, priority and target app fields to
 * BaseReserveDto under tags 101 to 113. Calendar start, end and duration are not fields. Each put
 * method writes the number as decimal text into the inherited ext map through putExt, and the
 * matching getter parses it back. The getters return null when ext is absent or lacks the key, so
 * an unset value and zero stay distinct.
 */
package com.oppo.cdo.common.domain.dto.reserve;

import io.protostuff.Tag;

public class ReserveNoticeDto extends BaseReserveDto {
    /**
     * Numbering from 101 leaves tags 1 to 7 to the inherited fields within the same message.
     */
    @Tag(101)
    private int type;
    @Tag(102)
    private String title;
    @Tag(103)
    private String content;
    @Tag(104)
    private String button;
    @Tag(105)
    private String picture;
    @Tag(106)
    private String jumpLink;
    @Tag(107)
    private int priority;
    @Tag(108)
    private long startTime;
    @Tag(109)
    private long endTime;
    /**
     * Boxed and null when unset, while startTime and endTime are primitives that default to 0.
     */
    @Tag(110)
    private Long appId;
    @Tag(111)
    private String pkgName;
    @Tag(112)
    private int noticeWay;

    @Tag(113)
    private String appIcon;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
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

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public int getNoticeWay() {
        return noticeWay;
    }

    public void setNoticeWay(int noticeWay) {
        this.noticeWay = noticeWay;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    /**
     * Example: after putCalendarStartTime2Ext(1500), ext holds "calendarStartTime" -> "1500" and
     * this returns 1500L. A non-numeric value placed under the key through setExt or putExt makes
     * Long.parseLong throw NumberFormatException.
     */
    public Long getCalendarStartTime(){
        if (getExt() == null) {
            return null;
        }
        String calendarStartTime = getExt().get("calendarStartTime");
        return calendarStartTime == null ? null : Long.parseLong(calendarStartTime);
    }

    /**
     * Goes through putExt, so it creates ext when it is null and replaces any earlier value for
     * the key.
     */
    public void putCalendarStartTime2Ext(long calendarStartTime){
        putExt("calendarStartTime", String.valueOf(calendarStartTime));
    }

    /**
     * Uses the same lookup and parse as getCalendarStartTime, under the calendarEndTime key.
     */
    public Long getCalendarEndTime(){
        if (getExt() == null) {
            return null;
        }
        String calendarEndTime = getExt().get("calendarEndTime");
        return calendarEndTime == null ? null : Long.parseLong(calendarEndTime);
    }

    public void putCalendarEndTime2Ext(long calendarEndTime){
        putExt("calendarEndTime", String.valueOf(calendarEndTime));
    }

    /**
     * The duration is stored and read on its own. It is never derived from the start and end
     * values.
     */
    public Long getCalendarDuration(){
        if (getExt() == null) {
            return null;
        }
        String calendarDuration = getExt().get("calendarDuration");
        return calendarDuration == null ? null : Long.parseLong(calendarDuration);
    }

    public void putCalendarDuration2Ext(long calendarDuration){
        putExt("calendarDuration", String.valueOf(calendarDuration));
    }

    /**
     * Lists only this class's fields, so reserveId, ext and the calendar values kept in ext do not
     * appear in the output.
     */
    @Override
    public String toString() {
        return "ReserveNoticeDto{"+
                "type="+type+
                ", title='"+title+'\''+
                ", content='"+content+'\''+
                ", button='"+button+'\''+
                ", picture='"+picture+'\''+
                ", jumpLink='"+jumpLink+'\''+
                ", priority="+priority+
                ", startTime="+startTime+
                ", endTime="+endTime+
                ", appId="+appId+
                ", pkgName='"+pkgName+'\''+
                ", noticeWay="+noticeWay+
                ", appIcon='"+appIcon+'\''+
                '}';
    }
}
