package com.nearme.gamecenter.sdk.framework.utils;

/**
 * Fixed values the SDK reports about itself.
 */
public final class SdkConstants {

    /** The SDK type sent with payment orders and reports: 1 for the game service SDK. */
    public static final String sdkType = "1";

    private SdkConstants() {
    }
}
