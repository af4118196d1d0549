package com.nearme.gamecenter.sdk.base.basic;

import android.os.Build;

/**
 * Checks on the device's system.
 */
public final class SdkBasicUtil {

    private SdkBasicUtil() {
    }

    /**
     * Whether the Android API level is at least the given one.
     */
    public static boolean isOsVersionAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    public static boolean isVersionAtLeast(int apiLevel) {
        return isOsVersionAtLeast(apiLevel);
    }

    public static boolean checkOsVersion(int apiLevel) {
        return isOsVersionAtLeast(apiLevel);
    }

    /**
     * Whether the wallet of this device is the finshell one rather than the system wallet.
     */
    public static boolean isFinshellPlatform() {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        return !(brand.contains("oppo") || brand.contains("realme") || brand.contains("oneplus"));
    }
}
