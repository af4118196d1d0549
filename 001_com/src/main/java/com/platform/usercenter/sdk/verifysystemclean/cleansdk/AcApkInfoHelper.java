/*
 * Queries the package manager about another app and turns every lookup failure into a fallback
 * value (0 or false) instead of an exception. The methods are static and keep no state, so callers
 * may use them in any order.
 */
package com.platform.usercenter.sdk.verifysystemclean.cleansdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.platform.usercenter.common.util.VerifyLogUtil;

public class AcApkInfoHelper {
    private static final String TAG = "AcApkInfoHelper";
    private static final String VERSION_DATE = "versionDate";
    private static final String VERSION_COMMIT = "versionCommit";
    private static final String SUBSCRIPT = "_";

    /**
     * 获取指定包名应用的版本号，失败时返回 0
     */
    public static int getVersionCode(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // Zero stays as the result when the package is absent or the lookup throws, so a missing
        // app and version code 0 look the same to callers.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            VerifyLogUtil.e(TAG, "getVersionCode " + e.getMessage());
        }
        return versionCode;
    }

    /**
     * @deprecated Please use {@link #hasActivityLabel(Context, String)}
     */
    @Deprecated
    public static boolean hasAPK(Context context, String packageName) {
        return hasActivityLabel(context, packageName);
    }

    public static boolean hasActivityLabel(Context context, String packageName) {
        try {
            // Only the lack of an exception matters here; the returned PackageInfo and its
            // activity list are discarded.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
