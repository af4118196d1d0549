/*
 * Plain holder for one game's anti-addiction state: every setter stores its argument unchanged and
 * every getter returns the field, with no checks, no derived values and no locking. Until set,
 * numbers read 0, references null and flags false. Play-time counters, forbidden times and popups
 * are kept exactly as callers write them; nothing here compares or updates them.
 */
package com.nearme.gamecenter.sdk.framework.data;

import com.oppo.game.sdk.domain.dto.realname.RealNamePopupDto;
import com.oppo.game.sdk.domain.dto.realname.VisitorModeMsg;

/**
 * One game's anti-addiction state: the user's age and rule, play time counters, forbidden periods,
 * the real-name popups and whether they were launched.
 */
public class BuoyAnimatorBean {
    private int age;
    private boolean banAlertPlay;
    private boolean banPlay;
    private boolean hadRule;
    private boolean needLimit;
    /**
     * Held in a long, while the backup duration and start hour below are ints; each pair is stored
     * separately and nothing here copies one into the other.
     */
    private long forbidDurationTime;
    private long forbidStartTime;
    private int forbidDurationBackupMinute;
    private int forbidStartBackupHour;
    /**
     * Held as an int: the setter accepts any value and the getter returns it as stored, with no
     * mapping to a flag.
     */
    private int isFirstUpload;
    /**
     * playDuration and totalPlayTime are separate longs; neither setter touches the other, so
     * nothing here keeps them in step.
     */
    private long playDuration;
    private long totalPlayTime;
    private long uploadTime;
    private String token;
    /**
     * Stored by reference, as is the visitor message below: the setters keep the caller's objects,
     * so a later change to either object shows through its getter.
     */
    private RealNamePopupDto realNamePopup;
    private VisitorModeMsg visitorModeMsg;
    /**
     * Kept apart from twiceRealNameLaunched; neither setter clears the other, so both can be true
     * at once.
     */
    private boolean realNameLaunched;
    private boolean twiceRealNameLaunched;
    private boolean showing;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Named get rather than is, unlike the other boolean getters here.
     */
    public boolean getBanAlertPlay() {
        return banAlertPlay;
    }

    public void setBanAlertPlay(boolean banAlertPlay) {
        this.banAlertPlay = banAlertPlay;
    }

    public boolean isBanPlay() {
        return banPlay;
    }

    public void setBanPlay(boolean banPlay) {
        this.banPlay = banPlay;
    }

    public boolean isHadRule() {
        return hadRule;
    }

    public void setHadRule(boolean hadRule) {
        this.hadRule = hadRule;
    }

    public boolean isNeedLimit() {
        return needLimit;
    }

    public void setNeedLimit(boolean needLimit) {
        this.needLimit = needLimit;
    }

    public long getForbidDurationTime() {
        return forbidDurationTime;
    }

    public void setForbidDurationTime(long forbidDurationTime) {
        this.forbidDurationTime = forbidDurationTime;
    }

    public long getForbidStartTime() {
        return forbidStartTime;
    }

    public void setForbidStartTime(long forbidStartTime) {
        this.forbidStartTime = forbidStartTime;
    }

    public int getForbidDurationBackupMinute() {
        return forbidDurationBackupMinute;
    }

    public void setForbidDurationBackupMinute(int forbidDurationBackupMinute) {
        this.forbidDurationBackupMinute = forbidDurationBackupMinute;
    }

    public int getForbidStartBackupHour() {
        return forbidStartBackupHour;
    }

    public void setForbidStartBackupHour(int forbidStartBackupHour) {
        this.forbidStartBackupHour = forbidStartBackupHour;
    }

    public int getIsFirstUpload() {
        return isFirstUpload;
    }

    public void setIsFirstUpload(int isFirstUpload) {
        this.isFirstUpload = isFirstUpload;
    }

    public long getPlayDuration() {
        return playDuration;
    }

    public void setPlayDuration(long playDuration) {
        this.playDuration = playDuration;
    }

    public long getTotalPlayTime() {
        return totalPlayTime;
    }

    public void setTotalPlayTime(long totalPlayTime) {
        this.totalPlayTime = totalPlayTime;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public RealNamePopupDto getRealNamePopup() {
        return realNamePopup;
    }

    public void setRealNamePopup(RealNamePopupDto realNamePopup) {
        this.realNamePopup = realNamePopup;
    }

    public VisitorModeMsg getVisitorModeMsg() {
        return visitorModeMsg;
    }

    public void setVisitorModeMsg(VisitorModeMsg visitorModeMsg) {
        this.visitorModeMsg = visitorModeMsg;
    }

    public boolean isRealNameLaunched() {
        return realNameLaunched;
    }

    public void setRealNameLaunched(boolean realNameLaunched) {
        this.realNameLaunched = realNameLaunched;
    }

    public boolean isTwiceRealNameLaunched() {
        return twiceRealNameLaunched;
    }

    public void setTwiceRealNameLaunched(boolean twiceRealNameLaunched) {
        this.twiceRealNameLaunched = twiceRealNameLaunched;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /** The backup forbidden duration, in minutes. */
    public void setForbidDurationBackupHourMinute(int minute) {
        // Does the same assignment as setForbidDurationBackupMinute, storing the argument
        // unchanged; the later call of the two decides the field.
        this.forbidDurationBackupMinute = minute;
    }

}
