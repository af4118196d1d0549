/*
 * Holds one day of a sign-in calendar: whether it is signed, the day number, and the award name
 * and type.
 */
package com.oppo.game.sdk.domain.dto;

import io.protostuff.Tag;

public class SigninUnit {
    /**
     * isSignin is an int, not a boolean, so callers compare it to a code; it reads as 0 when
     * unset.
     */
    @Tag(1)
    private int isSignin;
    @Tag(2)
    private int dayNum;
    @Tag(3)
    private String awardName;
    @Tag(4)
    private int awardType;

    public int getIsSignin() {
        return isSignin;
    }

    public void setIsSignin(int isSignin) {
        this.isSignin = isSignin;
    }

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }
}
