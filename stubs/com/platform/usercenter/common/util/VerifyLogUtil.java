/*
 * Stand-in for the sign-in verify SDK's logger (outside code): writes to android.util.Log.
 */
package com.platform.usercenter.common.util;

import android.util.Log;

public final class VerifyLogUtil {
    private VerifyLogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
