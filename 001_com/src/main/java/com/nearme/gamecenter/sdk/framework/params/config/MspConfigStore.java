/*
 * Records the outcome of the MSP agent's init as one boolean in a private preferences file. This
 * class only writes the value.
 */
package com.nearme.gamecenter.sdk.framework.params.config;

import android.content.Context;

/**
 * Keeps whether the MSP agent's init succeeded, in the plug-in's preferences.
 */
public final class MspConfigStore {
    private static final String PREFS = "gcsdk_msp_config";
    private static final String KEY_INIT_RESULT = "msp_init_result";

    private MspConfigStore() {
    }

    public static void saveMspInitResult(Context context, boolean success) {
        // A null context stores nothing and raises no error.
        if (context == null) {
            return;
        }
        // apply updates the in-memory preferences at once and writes the file in the background,
        // so this call does not block on disk.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_INIT_RESULT, success).apply();
    }
}
