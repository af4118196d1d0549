package com.nearme.gamecenter.sdk.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.List;

/**
 * dp/px conversions, screen size, and the display cutout (notch or camera hole) of the screen the
 * plug-in's activities run on. The cutout is read from an activity's window by initActivity or
 * hasDeviceHole and kept for the views that place themselves around it.
 */
public final class DensityUtil {

    private static volatile Rect sHoleRect;
    private static volatile int sNotchHeight;

    private DensityUtil() {
    }

    // ---- conversions ----

    public static int dip2px(Context context, float dp) {
        return (int) (dpToPxFloat(context, dp) + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPixel(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPxSize(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    public static float dpToPxFloat(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return px2dip(context, px);
    }

    // ---- screen ----

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** "width*height" in pixels, the short side first. */
    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = metrics(context);
        return Math.min(dm.widthPixels, dm.heightPixels) + "*" + Math.max(dm.widthPixels, dm.heightPixels);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    // ---- cutout ----

    /** Reads the cutout of the activity's window and lets its content run under it. */
    public static void initActivity(Activity activity) {
        adapt(activity);
        readCutout(activity);
    }

    /** Lets the activity's content use the cutout area of the screen. */
    public static void adapt(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(lp);
    }

    public static void adaptToScreen(Activity activity) {
        adapt(activity);
    }

    public static void applyDensity(Activity activity) {
        adapt(activity);
    }

    /** Hides the status and navigation bars for the view's window while it shows. */
    @SuppressWarnings("deprecation")
    public static void applyWindowStyle(View decorView) {
        if (decorView == null) {
            return;
        }
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static boolean hasDeviceHole(Activity activity) {
        readCutout(activity);
        return sHoleRect != null;
    }

    /** True when the screen the context shows on has a cutout. */
    public static boolean hasFringe(Context context) {
        if (context instanceof Activity) {
            return hasDeviceHole((Activity) context);
        }
        return sHoleRect != null;
    }

    /** The cutout's bounds on screen, or null when none was found. */
    public static Rect getHoleRect() {
        return sHoleRect;
    }

    public static int getDeviceHoleWidth() {
        Rect rect = sHoleRect;
        return rect == null ? 0 : rect.width();
    }

    /** The depth of the cutout from its screen edge, 0 without one. */
    public static int getNotchHeight() {
        return sNotchHeight;
    }

    private static void readCutout(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity.getWindow() == null) {
            return;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            return;
        }
        List<Rect> rects = cutout.getBoundingRects();
        sHoleRect = rects == null || rects.isEmpty() ? null : new Rect(rects.get(0));
        sNotchHeight = Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
                Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
    }
}
