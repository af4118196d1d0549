/*
 * Holds a gift id together with a redeem code and a receive-way string under protostuff tags 1 to
 * 3; giftId is 0 and the strings are null until set.
 */
package com.oppo.game.sdk.domain.dto;

import io.protostuff.Tag;

public class GiftExchangeDto {

    @Tag(value = 1)
    private long giftId;

    @Tag(value = 2)
    private String redeemCode;

    @Tag(value = 3)
    private String receiveWay;


    public long getGiftId() {
        return giftId;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public String getRedeemCode() {
        return redeemCode;
    }

    public void setRedeemCode(String redeemCode) {
        this.redeemCode = redeemCode;
    }

    public String getReceiveWay() {
        return receiveWay;
    }

    public void setReceiveWay(String receiveWay) {
        this.receiveWay = receiveWay;
    }

}
