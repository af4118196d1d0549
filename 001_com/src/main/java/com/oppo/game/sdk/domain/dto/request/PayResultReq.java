/*
 * Carries an order id and a pay result code, both strings, at tags 1 and 2. The code is text
 * rather than a number, so readers compare it as a string.
 */
package com.oppo.game.sdk.domain.dto.request;

import io.protostuff.Tag;

public class PayResultReq {
    @Tag(1)
    private String orderId;
    @Tag(2)
    private String payResultCode;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayResultCode() {
        return payResultCode;
    }

    public void setPayResultCode(String payResultCode) {
        this.payResultCode = payResultCode;
    }
}
