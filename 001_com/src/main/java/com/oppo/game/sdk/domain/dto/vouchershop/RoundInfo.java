/*
 * Holds the start time of one voucher shop round as a long; VoucherShopRoundDTO keeps a list of
 * these.
 */
package com.oppo.game.sdk.domain.dto.vouchershop;

import io.protostuff.Tag;

public class RoundInfo {
    @Tag(1)
    private long startTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
