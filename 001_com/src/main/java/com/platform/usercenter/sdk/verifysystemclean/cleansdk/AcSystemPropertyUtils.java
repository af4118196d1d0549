/*
 * Reads an Android system property by reflection on the hidden SystemProperties class. The
 * looked-up method is cached, and the caller's default comes back whenever reflection or the call
 * fails.
 */
package com.platform.usercenter.sdk.verifysystemclean.cleansdk;

import com.platform.usercenter.common.util.VerifyLogUtil;

import java.lang.reflect.Method;

public class AcSystemPropertyUtils {
    /**
     * Volatile so a thread that sees this non-null also sees the Method fully resolved by the
     * double-checked lookup below.
     */
    private static volatile Method get;
    private static final String TAG = "AcSystemPropertyUtils";

    public static String get(String key, String def) {
        String ret = def;
        try {
            if (get == null) {
                synchronized (AcSystemPropertyUtils.class) {
                    if (get == null) {
                        Class<?> clz = Class.forName("android.os.SystemProperties");
                        get = clz.getDeclaredMethod("get", String.class, String.class);
                    }
                }
            }
            ret = (String) get.invoke(null, key, def);
        } catch (Throwable e) {
            VerifyLogUtil.e(TAG, e.toString());
        }
        return ret;
    }
}
