/*
 * Answers screen questions for a context and falls back to the application context stored by
 * initContext when the caller passes null. With neither context, the checks give their defaults:
 * not a tablet, portrait, zero width and zero status bar height.
 */
package com.nearme.gamecenter.sdk.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen facts of the device.
 */
public final class DeviceUtils {
    private static Context appContext;

    private DeviceUtils() {
    }

    public static void initContext(Context context) {
        if (context != null) {
            // Stores the application context when there is one, so that a passed activity is not
            // held by this static field.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static Context ctx(Context context) {
        return context != null ? context : appContext;
    }

    /**
     * A screen whose smallest width is at least 600dp counts as a tablet.
     */
    public static boolean isPad(Context context) {
        Context c = ctx(context);
        return c != null && c.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTablet(Context context) {
        return isPad(context);
    }

    public static boolean isPortrait(Context context) {
        Context c = ctx(context);
        // Anything but landscape, including an undefined orientation, counts as portrait.
        return c == null || c.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth(Context context) {
        Context c = ctx(context);
        return c == null ? 0 : c.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Context c = ctx(context);
        if (c == null) {
            return 0;
        }
        Resources res = c.getResources();
        // Looks up the system status_bar_height dimension by name; if the resource is missing, its
        // id is 0 and so the height is 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Whether the activity's content root lays itself out under the system bars.
     */
    public static boolean isFitSystemWindows(Context context) {
        // Only an activity has a content view to inspect, so the stored context is not used here.
        if (!(context instanceof Activity)) {
            return false;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return false;
        }
        // Checks the first child of the content frame, which is the root of the layout the
        // activity set.
        View root = content.getChildAt(0);
        return root.getFitsSystemWindows();
    }
}
