/*
 * Pairs tracking event kinds with numeric codes and text. The codes are not contiguous: 1 to 3 for
 * expose, click and download, then 601 and 602 for subscribe and its cancel.
 */
package com.heytap.cdo.game.common.enums;

public enum TrackEventEnum {
    EXPOSE(1, "曝光"),
    CLICK(2, "点击"),
    DOWNLOAD(3, "下载"),
    SUBSCRIBE(601, "预约"),
    SUBSCRIBE_CANCEL(602, "取消预约");
    private int event;
    private String desc;

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    TrackEventEnum(int event, String desc) {
        this.event = event;
        this.desc = desc;
    }
}
