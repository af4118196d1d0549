/*
 * Holds an app's resource settings for protostuff under tags 11 to 15: a system id, a numeric app
 * id, an app key, a validity marker that starts at 1, and an optional ad package value.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class SdkResourceDto extends ResultDto {

    @Tag(11)
    private String sysId;

    @Tag(12)
    private long appId;

    @Tag(13)
    private String appKey;

    /**
     * Starts at 1 on each new instance, so an object built without calling setIsValid reports 1
     * rather than the int default 0.
     */
    @Tag(14)
    private int isValid = 1;

    /**
     * A boxed Integer, so it stays null until set, unlike the primitive fields beside it.
     */
    @Tag(15)
    private Integer adPkg;

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public Integer getAdPkg() {
        return adPkg;
    }

    public void setAdPkg(Integer adPkg) {
        this.adPkg = adPkg;
    }

    /**
     * Prints every field declared here, but not inherited ResultDto state.
     */
    @Override
    public String toString() {
        return "SdkResourceDto{" +
                "sysId='" + sysId + '\'' +
                ", appId=" + appId +
                ", appKey='" + appKey + '\'' +
                ", isValid=" + isValid +
                ", adPkg=" + adPkg +
                '}';
    }
}
