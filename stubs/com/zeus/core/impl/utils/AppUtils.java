/*
 * Stand-in for the aggregator SDK's app helper (outside code).
 */
package com.zeus.core.impl.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

public final class AppUtils {

    private AppUtils() {
    }

    /**
     * True when this process is the app's main process (its name is the package name).
     */
    public static boolean isMainProcess(Context context) {
        String name = Application.getProcessName();
        if (name == null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int pid = android.os.Process.myPid();
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        name = info.processName;
                    }
                }
            }
        }
        return name == null || name.equals(context.getPackageName());
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionName : "";
    }

    public static long getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.getLongVersionCode() : 0L;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
