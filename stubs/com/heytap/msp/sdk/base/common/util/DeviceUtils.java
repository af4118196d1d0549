/*
 * Stand-in for the MSP SDK's device checks (outside code): installed packages through the
 * PackageManager, brand through the MD5 of Build.BRAND in upper case.
 */
package com.heytap.msp.sdk.base.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** True when the package is installed. */
    public static boolean isSupport(Context context, String packageName) {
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

    /** True when the MD5 of the upper-case brand equals the given digest. */
    public static boolean isBrand(String brandMd5) {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toUpperCase();
        try {
            return Md5Util.md5Digest(brand).equals(brandMd5);
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
