/*
 * Visitor mode state nested in RealNamePopupDto: a status code, a server time, uploadTime and
 * visitorModeTime ints, and a visitorModeId string.
 */
package com.oppo.game.sdk.domain.dto.realname;

import io.protostuff.Tag;

public class VisitorModeMsg {
    /**
     * visitorModeStatus is an int code not defined here; unset, it reads as 0.
     */
    @Tag(1)
    private int visitorModeStatus;
    /**
     * serverTime is a long, while uploadTime and visitorModeTime are ints; this class fixes no
     * unit for any of them and never relates one to another.
     */
    @Tag(2)
    private long serverTime;
    @Tag(3)
    private int uploadTime;
    @Tag(4)
    private int visitorModeTime;
    @Tag(5)
    private String visitorModeId;

    public int getVisitorModeStatus() {
        return visitorModeStatus;
    }

    public void setVisitorModeStatus(int visitorModeStatus) {
        this.visitorModeStatus = visitorModeStatus;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public int getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(int uploadTime) {
        this.uploadTime = uploadTime;
    }

    public int getVisitorModeTime() {
        return visitorModeTime;
    }

    public void setVisitorModeTime(int visitorModeTime) {
        this.visitorModeTime = visitorModeTime;
    }

    public String getVisitorModeId() {
        return visitorModeId;
    }

    public void setVisitorModeId(String visitorModeId) {
        this.visitorModeId = visitorModeId;
    }
}
