/*
 * Stand-in for the MSP SDK's logger (outside code): writes to android.util.Log.
 */
package com.heytap.msp.sdk.base.common.log;

import android.util.Log;

public final class MspLog {
    private MspLog() {
    }

    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    /** Info that the real SDK leaves out of its file log; here it goes to the log like i(). */
    public static void iIgnore(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void w(String tag, Throwable t) { Log.w(tag, t); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, Throwable t) { Log.e(tag, String.valueOf(t), t); }
}
