/*
 * Request carrying a long giftId at tag 1 plus token and imei strings at tags 2 and 3.
 */
package com.oppo.game.sdk.domain.dto.request;

import io.protostuff.Tag;

public class ExchangeGiftRequest {
    /**
     * giftId is a primitive long, so an unset id arrives as 0.
     */
    @Tag(1)
    private long giftId;
    @Tag(2)
    private String token;
    @Tag(3)
    private String imei;

    public long getGiftId() {
        return giftId;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
