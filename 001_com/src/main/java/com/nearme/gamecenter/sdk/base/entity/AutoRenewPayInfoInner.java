/*
 * Payment info that adds a signPayType; TYPE_SIMPLE_PAY and TYPE_SIGN_PAY are the named values for
 * it.
 */
package com.nearme.gamecenter.sdk.base.entity;

public class AutoRenewPayInfoInner extends PayInfoInner {

    private int signPayType;
    /**
     * Leaves signPayType at 0, which matches neither constant, until setSignPayType is called.
     */
    public AutoRenewPayInfoInner(String productName, String productDesc, int priceAmount) {
        super(productName, productDesc, priceAmount);
    }
    public AutoRenewPayInfoInner(int signPayType) {
        super();
        this.signPayType = signPayType;
    }

    public int getSignPayType() {
        return signPayType;
    }

    public void setSignPayType(int signPayType) {
        this.signPayType = signPayType;
    }

    public static final int TYPE_SIMPLE_PAY = 6;
    public static final int TYPE_SIGN_PAY = 7;
}
