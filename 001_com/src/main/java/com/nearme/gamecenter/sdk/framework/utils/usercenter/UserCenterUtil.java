package com.nearme.gamecenter.sdk.framework.utils.usercenter;

import android.content.Context;

import o_com.heytap.usercenter.accountsdk.helper.AccountHelper;

/**
 * Whether the device's user-center app is there and new enough. Its version code follows one of
 * two schemes, short (below 1000000, e.g. 82400) or long (e.g. 8240000), so a requirement names
 * the lowest version in each.
 */
public final class UserCenterUtil {

    private static final int LONG_SCHEME_START = 1000000;

    private UserCenterUtil() {
    }

    public static boolean isUserCenterAvailable(Context context) {
        return AccountHelper.getUserCenterVersionCode(context) > 0;
    }

    public static boolean isAvailable(Context context) {
        return isUserCenterAvailable(context);
    }

    public static boolean hasUserCenter(Context context) {
        return isUserCenterAvailable(context);
    }

    public static boolean isUserCenterSupported(Context context) {
        return isUserCenterAvailable(context);
    }

    /** True when the installed version reaches the short-scheme or the long-scheme minimum. */
    public static boolean isVersionSupported(Context context, int minShort, int minLong) {
        int version = AccountHelper.getUserCenterVersionCode(context);
        if (version >= LONG_SCHEME_START) {
            return version >= minLong;
        }
        return version >= minShort;
    }

    public static boolean isUserCenterVersionSupported(Context context, int minShort, int minLong) {
        return isVersionSupported(context, minShort, minLong);
    }

    /** Face recognition needs the user-center app from version 82400 (8240000). */
    public static boolean isSupportFaceRecognition(Context context) {
        return isUserCenterAvailable(context) && isVersionSupported(context, 82400, 8240000);
    }

    /** A user-center feature is there when the app is installed and reaches its first version. */
    public static boolean isFeatureSupported(Context context, int minShort, int minLong) {
        return isUserCenterAvailable(context) && isVersionSupported(context, minShort, minLong);
    }

    /** The installed user-center app's package, "" when none is installed. */
    public static String getPackageName(Context context) {
        return AccountHelper.getUserCenterPackageName(context);
    }
}
