/*
 * Request naming a token, a master and a slave package name, and a start and end time as longs.
 */
package com.oppo.game.sdk.domain.dto.pushresource;

import io.protostuff.Tag;

public class PushAwardReq {
    @Tag(1)
    private String token;
    /**
     * masterPkgName and slavePkgName are separate strings; nothing here checks that they are set
     * or that they differ.
     */
    @Tag(2)
    private String masterPkgName;
    @Tag(3)
    private String slavePkgName;
    /**
     * endTime takes tag 4 and startTime tag 5, the reverse of their reading order, so the tags and
     * not the position decide which is which; nothing checks that startTime is not after endTime.
     */
    @Tag(4)
    private long endTime;
    @Tag(5)
    private long startTime;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMasterPkgName() {
        return masterPkgName;
    }

    public void setMasterPkgName(String masterPkgName) {
        this.masterPkgName = masterPkgName;
    }

    public String getSlavePkgName() {
        return slavePkgName;
    }

    public void setSlavePkgName(String slavePkgName) {
        this.slavePkgName = slavePkgName;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
