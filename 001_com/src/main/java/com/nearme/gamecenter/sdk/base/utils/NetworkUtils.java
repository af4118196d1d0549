/*
 * Reads the global airplane-mode setting; a null context, or a setting that is absent and so
 * defaults to 0, gives false.
 */
package com.nearme.gamecenter.sdk.base.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Network facts of the device.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isAirplaneMode(Context context) {
        return context != null
                && Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}
