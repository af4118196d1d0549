/*
 * Static helpers that read screen and window sizes in pixels and convert dp to pixels. With a null
 * context, every method returns a fallback instead of reading the system: 0 for sizes, null
 * metrics, or a density of 3 for dp2px.
 */
package com.nearme.gamecenter.sdk.operation.hangup.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {

    public static int getScreenHeight(Context context) {
        // A null context gives 0, so the null metrics from getDisplayMetrics are never
        // dereferenced here.
        return context == null ? 0 : getDisplayMetrics(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : getDisplayMetrics(context).widthPixels;
    }

    /**
     * 这个接口只是返回了手机屏幕的尺寸，在多窗口模式下不准确
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (context == null) {
            return null;
        }
        // Uses the default display's metrics when the window manager returns a display, and
        // otherwise falls back to the resource display metrics.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics dm;

        if (display != null) {
            dm = new DisplayMetrics();
            display.getMetrics(dm);
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        return dm;
    }

    public static int getWindowWidth(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Android 11 及以上通过 WindowMetrics 获取窗口尺寸
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and later this is the current window's bounds, not the whole display;
            // older versions fall back to the display metrics above.
            return wm.getCurrentWindowMetrics().getBounds().width();
        }
        return getScreenWidth(context);
    }

    public static int getWindowHeight(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Android 11 及以上通过 WindowMetrics 获取窗口尺寸
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return wm.getCurrentWindowMetrics().getBounds().height();
        }
        return getScreenHeight(context);
    }

    public static int dp2px(Context context, float dpVal) {
        // With no context, a density of 3.0 is assumed instead of reading the resources.
        float scale = context == null ? 3.0f : context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values: 10.3 dp at density 2.0 gives 20.6 +
        // 0.5 = 21.1, which becomes 21. The cast truncates toward zero, so -10.3 dp gives -20.6 +
        // 0.5 = -20.1, which becomes -20.
        return (int) (dpVal * scale + 0.5f);
    }
}
