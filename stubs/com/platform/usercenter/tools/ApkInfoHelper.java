/*
 * Stand-in for the user-center tools' installed-app helper (outside library): answers from the
 * package manager.
 */
package com.platform.usercenter.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class ApkInfoHelper {
    private ApkInfoHelper() {
    }

    /** True when the package is installed. */
    public static boolean hasAPK(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean appExistByPkgName(Context context, String pkgName) {
        return hasAPK(context, pkgName);
    }

    /** The installed package's version code, 0 when it is not installed. */
    public static int getVersionCode(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(pkgName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
