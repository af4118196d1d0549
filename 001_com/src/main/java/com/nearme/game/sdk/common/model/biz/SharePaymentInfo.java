package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/**
 * A request to let a friend pay: the payment it is for.
 */
public class SharePaymentInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String payId;

    public String getPayId() {
        return payId;
    }

    @Override
    public String toString() {
        return "SharePaymentInfo{payId='" + payId + "'}";
    }
}
