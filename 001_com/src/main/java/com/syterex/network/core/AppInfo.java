/*
 * Process-wide values the host sets and the library reads: a context, two switches, a version and
 * a channel. Fields are volatile, so a value set on one thread is seen by later reads on others.
 * Three getters return the same context, and package id and app version derive from it, giving an
 * empty string before init.
 */
package com.syterex.network.core;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Facts about the host application that the network library sends with its requests.
 */
public final class AppInfo {
    private static volatile Context appContext;
    private static volatile boolean debugMode;
    private static volatile boolean logEnabled;
    private static volatile String version;
    private static volatile String channel;

    private AppInfo() {
    }

    public static void init(Context context) {
        if (context != null) {
            // Prefers the application context and falls back to the given one; a null argument
            // leaves the stored context unchanged.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getApplicationContext() {
        return appContext;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    /** Version of the network library's client, as the host sets it. */
    public static void setVersion(String v) {
        version = v;
    }

    public static String getVersion() {
        return version;
    }

    public static void setChannel(String c) {
        channel = c;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getAppId() {
        // A single read of the volatile field, so a concurrent init can't change it between check
        // and use.
        Context context = appContext;
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppVersion() {
        Context context = appContext;
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode as decimal text; any lookup failure gives an empty string.
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            return "";
        }
    }
}
