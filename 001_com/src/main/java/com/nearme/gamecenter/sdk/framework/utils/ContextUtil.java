package com.nearme.gamecenter.sdk.framework.utils;

import android.content.Context;

/**
 * The plug-in's context as SdkUtil finds it, and its application context.
 */
public final class ContextUtil {

    private ContextUtil() {
    }

    public static Context getContext() {
        return SdkUtil.getApplicationContext();
    }

    /** The application context, or the found context itself when it has none; null without one. */
    public static Context getAppContext() {
        Context context = SdkUtil.getApplicationContext();
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
