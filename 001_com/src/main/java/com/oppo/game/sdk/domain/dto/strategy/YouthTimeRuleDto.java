/*
 * Carries a ResultDto result plus five int timing values (server time, upload time, forbid start,
 * forbid duration and play time cap) for protostuff encoding; each getter and setter only reads or
 * writes its own field, with no checks.
 */
package com.oppo.game.sdk.domain.dto.strategy;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class YouthTimeRuleDto extends ResultDto {
    @Tag(11)
    private int serverTime;
    @Tag(12)
    private int uploadTime;
    @Tag(13)
    private int forbidStartTime;
    @Tag(14)
    private int forbidDurationTime;
    @Tag(15)
    private int playTimeCap;

    public int getServerTime() {
        return serverTime;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public int getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(int uploadTime) {
        this.uploadTime = uploadTime;
    }

    public int getForbidStartTime() {
        return forbidStartTime;
    }

    public void setForbidStartTime(int forbidStartTime) {
        this.forbidStartTime = forbidStartTime;
    }

    public int getForbidDurationTime() {
        return forbidDurationTime;
    }

    public void setForbidDurationTime(int forbidDurationTime) {
        this.forbidDurationTime = forbidDurationTime;
    }

    public int getPlayTimeCap() {
        return playTimeCap;
    }

    public void setPlayTimeCap(int playTimeCap) {
        this.playTimeCap = playTimeCap;
    }
}
