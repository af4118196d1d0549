package com.nearme.gamecenter.sdk.base;

/**
 * Carries a paused flow (e.g. a payment waiting for sign-in) on once its condition is met.
 */
public interface IContinue {
    void onContinue();
}
