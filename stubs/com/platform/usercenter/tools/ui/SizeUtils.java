/*
 * Stand-in for the sign-in tools' size helper (outside code): dp to px with the system density.
 */
package com.platform.usercenter.tools.ui;

import android.content.res.Resources;

public final class SizeUtils {
    private SizeUtils() {
    }

    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
