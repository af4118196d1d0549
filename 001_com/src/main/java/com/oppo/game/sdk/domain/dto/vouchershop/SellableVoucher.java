/*
 * Describes one voucher offered in the voucher shop: its price, amount, config id and discount
 * value, plus stock, sell limits and counts for one round and for all rounds. The class only
 * stores these numbers and runs no purchase or limit check itself.
 */
package com.oppo.game.sdk.domain.dto.vouchershop;

import io.protostuff.Tag;

public class SellableVoucher {
    @Tag(1)
    private int price;
    @Tag(2)
    private int amount;
    @Tag(3)
    private String configId;
    /**
     * The count and limit fields are separate ints, so any remaining allowance has to be derived
     * by the reader. For example, a limit of 2 with a count of 2 leaves 0, but this class never
     * computes that.
     */
    @Tag(4)
    private int userSingleRoundCount;
    /**
     * singleRoundStock and singleRoundSoldCount are stored independently. If a remaining stock is
     * needed it must be derived, for example 100 minus 37 gives 63.
     */
    @Tag(5)
    private int singleRoundStock;
    /**
     * discountValue is a double, while VoucherDto.vouDiscount is a float, so copying from this
     * field to that one narrows the precision.
     */
    @Tag(6)
    private double discountValue;
    @Tag(7)
    private int singleRoundSellLimit;
    @Tag(8)
    private int allRoundSellLimit;
    @Tag(9)
    private int userAllRoundCount;
    @Tag(10)
    private int singleRoundSoldCount;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public int getUserSingleRoundCount() {
        return userSingleRoundCount;
    }

    public void setUserSingleRoundCount(int userSingleRoundCount) {
        this.userSingleRoundCount = userSingleRoundCount;
    }

    public int getSingleRoundStock() {
        return singleRoundStock;
    }

    public void setSingleRoundStock(int singleRoundStock) {
        this.singleRoundStock = singleRoundStock;
    }

    public double getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(double discountValue) {
        this.discountValue = discountValue;
    }

    public int getSingleRoundSellLimit() {
        return singleRoundSellLimit;
    }

    public void setSingleRoundSellLimit(int singleRoundSellLimit) {
        this.singleRoundSellLimit = singleRoundSellLimit;
    }

    public int getAllRoundSellLimit() {
        return allRoundSellLimit;
    }

    public void setAllRoundSellLimit(int allRoundSellLimit) {
        this.allRoundSellLimit = allRoundSellLimit;
    }

    public int getUserAllRoundCount() {
        return userAllRoundCount;
    }

    public void setUserAllRoundCount(int userAllRoundCount) {
        this.userAllRoundCount = userAllRoundCount;
    }

    public int getSingleRoundSoldCount() {
        return singleRoundSoldCount;
    }

    public void setSingleRoundSoldCount(int singleRoundSoldCount) {
        this.singleRoundSoldCount = singleRoundSoldCount;
    }
}
