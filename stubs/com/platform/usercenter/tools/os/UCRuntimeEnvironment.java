/*
 * Stand-in for the user-center tools' runtime environment (outside library): this build serves
 * the domestic market, so the export flag stays off; init only keeps the application context.
 */
package com.platform.usercenter.tools.os;

import android.content.Context;

public final class UCRuntimeEnvironment {
    /** True on an export (overseas) build. */
    public static boolean sIsExp = false;

    private static Context sContext;

    private UCRuntimeEnvironment() {
    }

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
