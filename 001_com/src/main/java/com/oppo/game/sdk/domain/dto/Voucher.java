/*
 * Describes one voucher: amount, type code, discount rate, minimum spend and display name,
 * numbered 1 to 5 for protostuff.
 */
package com.oppo.game.sdk.domain.dto;

import io.protostuff.Tag;

public class Voucher {
    @Tag(1)
    private int amount;
    @Tag(2)
    private int type;
    /**
     * A float, so discount values carry binary rounding error; compare them with a tolerance
     * rather than with equality.
     */
    @Tag(3)
    private float vouDiscount;
    /**
     * An int with no unit stated; nothing here checks the amount against it.
     */
    @Tag(4)
    private int minConsume;
    @Tag(5)
    private String detailName;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getVouDiscount() {
        return vouDiscount;
    }

    public void setVouDiscount(float vouDiscount) {
        this.vouDiscount = vouDiscount;
    }

    public int getMinConsume() {
        return minConsume;
    }

    public void setMinConsume(int minConsume) {
        this.minConsume = minConsume;
    }

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }
}
