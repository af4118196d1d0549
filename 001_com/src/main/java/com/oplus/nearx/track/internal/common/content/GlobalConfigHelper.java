package com.oplus.nearx.track.internal.common.content;

import android.content.Context;

/**
 * The settings the tracking library runs with in this process, set once by the static init.
 */
public final class GlobalConfigHelper {
    private GlobalConfigHelper() {
    }

    public static volatile Context context;
    /** Whether this process stores and uploads its events itself. */
    public static volatile boolean enableTrackInCurrentProcess = true;
    public static volatile ApkBuildInfo apkBuildInfo;
    /** Prefix of the database and preference file names. */
    public static volatile String storageFilePrefix = "";
    public static volatile boolean hasStaticInit;
    /** Whether the user agreed to data upload (the CTA switch). */
    public static volatile boolean ctaOpen = true;
    public static volatile boolean testEnv;
    public static volatile String region = "CN";
    public static volatile boolean enableLog;

    public static Context getContext() {
        return context;
    }

    public static boolean getEnableTrackInCurrentProcess() {
        return enableTrackInCurrentProcess;
    }

    public static ApkBuildInfo getApkBuildInfo() {
        return apkBuildInfo;
    }

    public static String getStorageFilePrefix() {
        return storageFilePrefix;
    }

    public static boolean isCtaOpen() {
        return ctaOpen;
    }

    public static boolean isTestEnv() {
        return testEnv;
    }
}
