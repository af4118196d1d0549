/*
 * Adds a pay id under tag 101 to the fields inherited from PreOrderDto, forming an SDK pre-order
 * request.
 */
package com.oppo.game.sdk.domain.dto.request;

import io.protostuff.Tag;

public class SdkPreOrderRequest extends PreOrderDto {

    //支付流水号
    @Tag(value = 101)
    String payId;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }
}
