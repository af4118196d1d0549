package com.nearme.gamecenter.sdk.framework.utils.device;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads the device's Android id; "" when there is no context or it can't be read.
 */
public final class AndroidIdUtil {

    private AndroidIdUtil() {
    }

    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
