/*
 * Decides which runtime permissions to report as denied, throttling repeat requests with a
 * timestamp stored in SharedPrefsHelper under the key TAG + permission. getDeniedPermissions
 * checks grant state and, when asked, consults shouldRequestPermission. That method reads the
 * timestamp that toggleRequestTimestamp flips between zero and the current time.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限帮助类
 */
public class PermissionUtil {

    private static final String TAG = "PermissionHelper";

    /**
     * Android 6.0+ ，判断权限是否是拒绝的
     */
    public static List<String> getDeniedPermissions(Context context, String[] permissions, boolean shouldRequest) {
        // Returns null, never an empty list, both below API 23 and when nothing qualifies, so
        // callers must null-check. With shouldRequest true, an ungranted permission is reported
        // only once shouldRequestPermission returns false.
        List<String> deniedList = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            deniedList = new ArrayList<String>();
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    if (!shouldRequest || !shouldRequestPermission(permission)) {
                        deniedList.add(permission);
                        ExceptionLogger.log(TAG, permission + " ");
                    }
                }
            }
            if (deniedList.size() > 0) {
                return deniedList;
            }
        }
        return null;
    }

    public static void toggleRequestTimestamp(String permission) {
        // Alternates the stored value: a positive timestamp is reset to 0, and anything else (0 or
        // negative) becomes the current time.
        if (SharedPrefsHelper.getInstance().getLong(TAG + permission) > 0) {
            SharedPrefsHelper.getInstance().putLong(TAG + permission, 0);
        } else {
            SharedPrefsHelper.getInstance().putLong(TAG + permission, System.currentTimeMillis());
        }
    }

    public static boolean shouldRequestPermission(String permission) {
        long lastRequest = SharedPrefsHelper.getInstance().getLong(TAG + permission);

        GameLogger.logDebug(TAG, permission + "--:" + (System.currentTimeMillis() - lastRequest));

        // Zero means no recorded request and returns true. A positive stamp returns true only
        // within 48 hours (172,800,000 ms), so one set 50 hours ago returns false. A negative
        // stamp always returns false.
        if (lastRequest == 0) {
            return true;
        } else if (lastRequest > 0) {
            //距上次请求不足48小时
            return System.currentTimeMillis() - lastRequest < 1000 * 60 * 60 * 48;
        } else {
            return false;
        }
    }
}
