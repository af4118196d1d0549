package com.heytap.msp.pay;

/** Gets the outcome of a pay request. */
public interface PayCallback {
    void onCall(PayPerResponse response);
}
