/*
 * Stand-in for the device vendor's standard-id service (not available here): the device has no
 * such service, so isSupported() answers false and no id is handed out, as on a device without it.
 */
package o_com.oplus.stdid.sdk;

import android.content.Context;

public final class StdIDSDK {
    private static volatile boolean initialized;

    private StdIDSDK() {
    }

    public static void init(Context context) {
        initialized = context != null;
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getDUID(Context context) {
        return "";
    }

    public static String getGUID(Context context) {
        return "";
    }

    public static String getAPID(Context context) {
        return "";
    }

    public static String getAUID(Context context) {
        return "";
    }

    public static boolean getOUIDStatus(Context context) {
        return false;
    }

    public static String getOUID(Context context) {
        return "";
    }

    public static void clear(Context context) {
        initialized = false;
    }
}
