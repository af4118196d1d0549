/*
 * Returns sign-in point figures, a rule text and an activity id as a ResultDto subclass encoded by
 * protostuff. The class only stores these values and does not work out totals, added points or
 * future points from one another.
 */
package com.oppo.game.sdk.domain.dto.signinpoint;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class SignInPointDto extends ResultDto {

    /**
     * These four counts are Integer, so each can be null when unset, and unboxing one into an int
     * without a null check throws NullPointerException.
     */
    @Tag(value = 11)
    private Integer totalPoints;

    @Tag(value = 12)
    private Integer addPoints;

    @Tag(value = 13)
    private Integer futurePoints;

    @Tag(value = 14)
    private Integer signInDays;

    @Tag(value = 15)
    private String signInRule;

    /**
     * Unlike the counts, actId is a primitive long, so it reads 0 when never set.
     */
    @Tag(value = 16)
    private long actId;

    public Integer getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(Integer totalPoints) {
        this.totalPoints = totalPoints;
    }

    public Integer getAddPoints() {
        return addPoints;
    }

    public void setAddPoints(Integer addPoints) {
        this.addPoints = addPoints;
    }

    public Integer getFuturePoints() {
        return futurePoints;
    }

    public void setFuturePoints(Integer futurePoints) {
        this.futurePoints = futurePoints;
    }

    public Integer getSignInDays() {
        return signInDays;
    }

    public void setSignInDays(Integer signInDays) {
        this.signInDays = signInDays;
    }

    public String getSignInRule() {
        return signInRule;
    }

    public void setSignInRule(String signInRule) {
        this.signInRule = signInRule;
    }

    public long getActId() {
        return actId;
    }

    public void setActId(long actId) {
        this.actId = actId;
    }

    @Override
    public String toString() {
        // Appends super.toString() after the closing brace, so whatever ResultDto prints follows
        // this class's own fields on the same line.
        return "SignInPointDto{" +
                "totalPoints=" + totalPoints +
                ", addPoints=" + addPoints +
                ", futurePoints=" + futurePoints +
                ", signInDays=" + signInDays +
                ", signInRule='" + signInRule + '\'' +
                ", actId=" + actId +
                "} " + super.toString();
    }
}
