/*
 * Maps each level onto the callback's d, i, w or e, or onto Log's matching method. Only debug is
 * gated, by NetConfig.isDebug read on each call; info, warn and error always go out.
 */
package com.syterex.network.core;

import android.util.Log;

/**
 * Log of the network library. Lines go to the callback the host sets, else to android.util.Log.
 */
public final class NetLog {

    /**
     * Receives the library's log lines.
     */
    public interface Callback {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void e(String tag, String msg);
    }

    /**
     * Volatile so a callback set on one thread is used by log calls on any other.
     */
    private static volatile Callback callback;

    private NetLog() {
    }

    /**
     * Passing null sends lines back to android.util.Log.
     */
    public static void setCallback(Callback cb) {
        callback = cb;
    }

    public static void debug(String tag, String msg) {
        if (!NetConfig.isDebug) {
            return;
        }
        // One read of the volatile field, so a concurrent setCallback can't null it between the
        // check and the call.
        Callback cb = callback;
        if (cb != null) {
            cb.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        Callback cb = callback;
        if (cb != null) {
            cb.i(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        Callback cb = callback;
        if (cb != null) {
            cb.w(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Callback cb = callback;
        if (cb != null) {
            cb.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }
}
