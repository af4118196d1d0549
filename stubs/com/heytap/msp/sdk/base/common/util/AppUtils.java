/*
 * Stand-in for the MSP SDK's app helpers (outside code): versions of installed packages through
 * the PackageManager; the MSP service app is "com.heytap.htms".
 */
package com.heytap.msp.sdk.base.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

public final class AppUtils {
    public static final String MSP_PACKAGE = "com.heytap.htms";

    private AppUtils() {
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return packageInfo(context, packageName) != null;
    }

    /** Version code of the package, -1 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null ? -1 : info.versionCode;
    }

    /** Version code of the MSP service app, -1 when it is not installed. */
    public static int getMspAppVersionCode(Context context) {
        return getVersionCode(context, MSP_PACKAGE);
    }

    /** Version name of the MSP service app, "" when it is not installed. */
    public static String getMspAppVersionName(Context context) {
        PackageInfo info = packageInfo(context, MSP_PACKAGE);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getGameCenterVersionCode(Context context) {
        return getVersionCode(context, "com.nearme.gamecenter");
    }

    /** Writes a bundle's keys and values as text for logs. */
    public static String serializeBundle(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(key).append('=').append(bundle.get(key));
        }
        return sb.append('}').toString();
    }
}
