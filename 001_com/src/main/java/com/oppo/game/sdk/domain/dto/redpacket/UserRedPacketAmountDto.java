/*
 * Reports a user's red packet totals and account binding state as a ResultDto subclass, so the
 * result fields and these values share one protostuff message. Each field is a plain value with a
 * getter and setter, and nothing here ties the amounts, counts or limit to one another.
 */
package com.oppo.game.sdk.domain.dto.redpacket;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class UserRedPacketAmountDto extends ResultDto {

    /**
     * The int fields and bind are primitives, so an unset value reads as zero or false rather than
     * null, and a reader cannot tell an unset value from a real zero.
     */
    @Tag(value = 11)
    private int totalAmount;

    @Tag(value = 12)
    private int todayWithdrawTimes;

    /** 是否绑定了账户 */
    @Tag(value = 13)
    private boolean bind;

    /** 绑定的红包账号 */
    @Tag(value = 14)
    private String redPacketAccount;

    /** 提现额度 */
    @Tag(value = 15)
    private int withdrawAmountLimit;

    public int getWithdrawAmountLimit() {
        return withdrawAmountLimit;
    }

    public void setWithdrawAmountLimit(int withdrawAmountLimit) {
        this.withdrawAmountLimit = withdrawAmountLimit;
    }

    public String getRedPacketAccount() {
        return redPacketAccount;
    }

    public void setRedPacketAccount(String redPacketAccount) {
        this.redPacketAccount = redPacketAccount;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getTodayWithdrawTimes() {
        return todayWithdrawTimes;
    }

    public void setTodayWithdrawTimes(int todayWithdrawTimes) {
        this.todayWithdrawTimes = todayWithdrawTimes;
    }

    @Override
    public String toString() {
        // Labels withdrawAmountLimit as amountLimit in this text, so searches in printed output
        // must use that key.
        return "UserRedPacketAmountDto{" +
                "totalAmount=" + totalAmount +
                ", todayWithdrawTimes=" + todayWithdrawTimes +
                ", bind=" + bind +
                ", redPacketAccount='" + redPacketAccount + '\'' +
                ", amountLimit=" + withdrawAmountLimit +
                '}';
    }
}
