package com.nearme.gamecenter.sdk.base;

/**
 * Process-wide state shared between screens.
 */
public final class GlobalState {
    /** The screen that raised the current risk check, or empty. */
    public static String riskScene = "";

    private GlobalState() {
    }
}
