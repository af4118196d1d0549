/*
 * Holds one unit of a day-numbered sequence: an int day number, an int status code and an
 * ActAwardVouInfo award. Each is read and written through plain accessors with no checks, so unset
 * ints read 0 and the award reads null.
 */
package com.oppo.game.sdk.domain.dto.voucher;

public class SignUnitInfo {

    private int dayNum;
    private int signStatus;
    private ActAwardVouInfo ladderAward;

    public SignUnitInfo() {
    }

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public ActAwardVouInfo getLadderAward() {
        return ladderAward;
    }

    public void setLadderAward(ActAwardVouInfo ladderAward) {
        this.ladderAward = ladderAward;
    }

    /**
     * A null award is concatenated as the text null; otherwise the output is whatever
     * ActAwardVouInfo.toString returns.
     */
    @Override
    public String toString() {
        return "SignUnitInfo{" +
                "dayNum=" + dayNum +
                ", signStatus=" + signStatus +
                ", ladderAward=" + ladderAward +
                '}';
    }

}
