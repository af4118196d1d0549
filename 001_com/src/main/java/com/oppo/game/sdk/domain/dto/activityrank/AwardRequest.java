/*
 * Carries a request naming an award: activity id, token, award id and package name, numbered 1 to
 * 4.
 */
package com.oppo.game.sdk.domain.dto.activityrank;

import io.protostuff.Tag;

public class AwardRequest {
    @Tag(1)
    private String activityId;
    /**
     * Stored and returned as plain text with no checks; an unset token is null.
     */
    @Tag(2)
    private String token;
    @Tag(3)
    private int awardId;
    @Tag(4)
    private String pkgName;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getAwardId() {
        return awardId;
    }

    public void setAwardId(int awardId) {
        this.awardId = awardId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
