package com.heytap.msp.pay;

/** Gets the outcome of the MSP pay pre-check. */
public interface MspCheckCallback {
    void onDone(PayPerResponse response);
}
