/*
 * Holds one rung of a rebate ladder as three ints: priceLadder, rebateValue and awardTimes.
 * ActVouInfo keeps a list of these. Nothing here orders or validates them, and none of the fields
 * carries @Tag.
 */
package com.oppo.game.sdk.domain.dto.voucher;

public class RebateAwardLadder {

    private int priceLadder;
    private int rebateValue;
    private int awardTimes;

    public int getPriceLadder() {
        return priceLadder;
    }

    public void setPriceLadder(int priceLadder) {
        this.priceLadder = priceLadder;
    }

    public int getAwardTimes() {
        return awardTimes;
    }

    public void setAwardTimes(int awardTimes) {
        this.awardTimes = awardTimes;
    }

    public int getRebateValue() {
        return rebateValue;
    }

    public void setRebateValue(int rebateValue) {
        this.rebateValue = rebateValue;
    }

    @Override
    public String toString() {
        return "RebateAwardLadder{" +
                "priceLadder=" + priceLadder +
                ", rebateValue=" + rebateValue +
                ", awardTimes=" + awardTimes +
                '}';
    }
}
