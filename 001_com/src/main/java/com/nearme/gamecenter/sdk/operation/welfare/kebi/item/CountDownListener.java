package com.nearme.gamecenter.sdk.operation.welfare.kebi.item;

/**
 * Told the time left (ms) of the current voucher-shop round on each tick; a value of zero or less
 * means the round has ended.
 */
public interface CountDownListener {
    void onCountDown(long countDownTime);
}
