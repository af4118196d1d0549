/*
 * Stand-in for the user-center library's application holder (outside library): keeps the
 * application context the library's helpers work with.
 */
package com.platform.usercenter;

import android.content.Context;

public final class BaseApp {
    public static Context mContext;

    private BaseApp() {
    }

    public static void init(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context mContext() {
        return mContext;
    }
}
