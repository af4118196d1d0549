/*
 * Result object giving an int uploadTime and a currentPlayTime that is a String, not a number, so
 * it must be parsed before any arithmetic.
 */
package com.oppo.game.sdk.domain.dto.realname;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class VisitorModeTimeResp extends ResultDto {
    @Tag(11)
    private int uploadTime;
    @Tag(12)
    private String currentPlayTime;

    public int getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(int uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getCurrentPlayTime() {
        return currentPlayTime;
    }

    public void setCurrentPlayTime(String currentPlayTime) {
        this.currentPlayTime = currentPlayTime;
    }
}
