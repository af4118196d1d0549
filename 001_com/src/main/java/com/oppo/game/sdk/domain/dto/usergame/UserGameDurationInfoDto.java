/*
 * Carries one game's play record for a user: identifiers, display name, package, icon, a play
 * duration and a last-played time. Protostuff serializes it by the @Tag numbers rather than by
 * field names. Every field is a boxed type, so each one can be null when a sender leaves it out,
 * and toString then prints the word null.
 */
package com.oppo.game.sdk.domain.dto.usergame;

import io.protostuff.Tag;

public class UserGameDurationInfoDto {

    @Tag(1)
    private Long appId;
    @Tag(2)
    private String appName;
    @Tag(3)
    private String pkgName;
    @Tag(4)
    private String appIcon;
    @Tag(5)
    private Integer gameDuration;
    @Tag(6)
    private Long lastPlayingTime;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public Integer getGameDuration() {
        return gameDuration;
    }

    public void setGameDuration(Integer gameDuration) {
        this.gameDuration = gameDuration;
    }

    public Long getLastPlayingTime() {
        return lastPlayingTime;
    }

    public void setLastPlayingTime(Long lastPlayingTime) {
        this.lastPlayingTime = lastPlayingTime;
    }

    /**
     * Log output labels these values GameUserInfo rather than the class name, so log searches must
     * use that label.
     */
    @Override
    public String toString() {
        return "GameUserInfo{" +
                "appId=" + appId +
                ", appName='" + appName + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", appIcon='" + appIcon + '\'' +
                ", gameDuration=" + gameDuration +
                ", lastPlayingTime=" + lastPlayingTime +
                '}';
    }
}
