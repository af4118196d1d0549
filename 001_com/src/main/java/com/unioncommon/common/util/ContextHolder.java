package com.unioncommon.common.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Keeps the plug-in's Application for code that has no context of its own.
 */
public final class ContextHolder {
    private static volatile Application application;
    private static volatile boolean httpDns = false;

    private ContextHolder() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    /**
     * Throws IllegalStateException while no Application has been set.
     */
    public static void checkContext() {
        if (application == null) {
            throw new IllegalStateException("ContextHolder: application not set");
        }
    }

    /**
     * Whether the network client resolves hosts through HTTP-DNS; off unless set.
     */
    public static boolean useHttpDns() {
        return httpDns;
    }

    public static void setUseHttpDns(boolean use) {
        httpDns = use;
    }

    /**
     * The given percentage of the app's memory class, in bytes.
     */
    public static int calculateCacheSize(Context context, int percent) {
        int memoryClassMb = 16;
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getMemoryClass() > 0) {
                memoryClassMb = am.getMemoryClass();
            }
        }
        return (int) (memoryClassMb * 1024L * 1024L * percent / 100L);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
