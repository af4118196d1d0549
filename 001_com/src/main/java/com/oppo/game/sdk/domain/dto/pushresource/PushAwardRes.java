/*
 * Result object that adds an orderId string under tag 11 to the ResultDto fields; it is null until
 * set.
 */
package com.oppo.game.sdk.domain.dto.pushresource;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class PushAwardRes extends ResultDto {
    @Tag(11)
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
