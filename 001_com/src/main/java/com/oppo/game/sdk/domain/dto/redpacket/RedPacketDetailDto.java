package com.oppo.game.sdk.domain.dto.redpacket;

import io.protostuff.Tag;

/**
 * One red packet record of the flow: what it was, when, and the amount it added or took.
 */
public class RedPacketDetailDto {
    /** 流水名称 */
    @Tag(value = 1)
    private String name;

    /** 流水时间，毫秒 */
    @Tag(value = 2)
    private long time;

    /**
     * In hundredths like UserRedPacketAmountDto's totalAmount: 1234 is 12.34. A withdrawal is
     * negative.
     */
    @Tag(value = 3)
    private int amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "RedPacketDetailDto{" +
                "name='" + name + '\'' +
                ", time=" + time +
                ", amount=" + amount +
                '}';
    }
}
