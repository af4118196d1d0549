/*
 * Response extending ResultDto with tags 11 to 14: two ints, versionCode and updateType, and two
 * strings, a version name and an update description.
 */
package com.oppo.game.sdk.domain.dto.resource;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class AppResp extends ResultDto {
    /**
     * versionCode is an int for numeric comparison, while versionName is free text. Neither is
     * derived from the other here, so a sender sets each on its own.
     */
    @Tag(11)
    private int versionCode;
    @Tag(12)
    private int updateType;
    @Tag(13)
    private String versionName;
    @Tag(14)
    private String updateDesc;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }
}
