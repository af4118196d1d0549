package com.nearme.gamecenter.sdk.framework.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;

import java.util.List;

/**
 * Activity and process state: whether an activity is still usable, whether the app or the game
 * runs in the foreground, process names, pids and uids, and whether overlays may be shown.
 */
public final class ActivityUtils {

    /** The answer of checkForeground. */
    public interface ForegroundCallback {
        void onResult(boolean isForeground);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ActivityUtils() {
    }

    // ---- activities ----

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityValid(Activity activity) {
        return isActivityAlive(activity);
    }

    public static boolean isContextValid(Context context) {
        if (context instanceof Activity) {
            return isActivityAlive((Activity) context);
        }
        return context != null;
    }

    public static String getTopActivityName(Activity activity) {
        return activity == null ? "" : activity.getClass().getName();
    }

    /** An activity stopping for a configuration change is kept. */
    public static boolean shouldKeepOnStop(Activity activity) {
        return activity != null && activity.isChangingConfigurations();
    }

    /** The pay shield stays while it is only being recreated or the app is still in front. */
    public static boolean shouldKeepShield(Activity activity) {
        return shouldKeepOnStop(activity) || isAppForeground(activity);
    }

    /** The pay shield comes back when it was covered while the game stays in front. */
    public static boolean shouldReshowShield(Activity activity) {
        return isActivityAlive(activity) && !activity.isChangingConfigurations() && isGameForeground(activity);
    }

    // ---- foreground ----

    /** True when this process is the foreground one. */
    public static boolean isAppForeground(Context context) {
        ActivityManager.RunningAppProcessInfo info = findProcess(context, Process.myPid(), null);
        return info != null && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static boolean isForeground(Context context) {
        return isAppForeground(context);
    }

    /** True when the game's process (the game's package) is the foreground one. */
    public static boolean isGameForeground(Context context) {
        String pkg = ScreenUtil.getGamePkgName();
        if (TextUtils.isEmpty(pkg)) {
            return isAppForeground(context);
        }
        ActivityManager.RunningAppProcessInfo info = findProcess(context, -1, pkg);
        return info != null && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static boolean isGameActivityForeground(Context context) {
        return isGameForeground(context);
    }

    /**
     * Asks up to times times, interval ms apart, whether the game is in the foreground, stopping as
     * soon as the answer is the expected one, and gives the last answer on the main thread.
     */
    public static void checkForeground(final Context context, final boolean expected, final int times,
                                       final long interval, final ForegroundCallback callback) {
        MAIN.post(new Runnable() {
            private int asked;

            @Override
            public void run() {
                boolean foreground = isGameForeground(context);
                asked++;
                if (foreground == expected || asked >= Math.max(1, times)) {
                    if (callback != null) {
                        callback.onResult(foreground);
                    }
                } else {
                    MAIN.postDelayed(this, interval);
                }
            }
        });
    }

    // ---- processes ----

    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager.RunningAppProcessInfo info = findProcess(context, Process.myPid(), null);
        return info == null ? "" : info.processName;
    }

    /** The pid of the package's main process (named after the package), or -1. */
    public static int getMainProcessPid(Context context, String pkgName) {
        ActivityManager.RunningAppProcessInfo info = findProcess(context, -1, pkgName);
        return info == null ? -1 : info.pid;
    }

    /** The uid the package runs under, or -1 when it isn't installed. */
    public static long getAppUid(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return -1L;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, 0);
            return info.uid;
        } catch (PackageManager.NameNotFoundException e) {
            return -1L;
        }
    }

    private static ActivityManager.RunningAppProcessInfo findProcess(Context context, int pid, String processName) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if ((pid > 0 && info.pid == pid) || (processName != null && processName.equals(info.processName))) {
                return info;
            }
        }
        return null;
    }

    // ---- overlays ----

    public static boolean canShowOverlay(Context context) {
        return context != null && Settings.canDrawOverlays(context);
    }

    public static boolean canShowPopup(Context context) {
        return canShowOverlay(context);
    }
}
