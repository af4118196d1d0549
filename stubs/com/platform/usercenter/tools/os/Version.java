/*
 * Stand-in for the user-center tools' OS version checks (outside library): answers from the
 * running system's SDK level.
 */
package com.platform.usercenter.tools.os;

import android.os.Build;

public final class Version {
    private Version() {
    }

    /** True on Android 5.0 (Lollipop) and later. */
    public static boolean hasL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
