/*
 * Receives one finished real-name verification result; VerifyHandler uses its own nested interface
 * instead of this one.
 */
package com.nearme.gamecenter.sdk.framework.interactive.operation.verify;

public interface VerifyCallback {
    void onResult(RealNameVerifyResult realNameVerifyResult);
}
