/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null message into the text "null"
 * instead of passing null on.
 */
package cn.belnoro.android.utils;

import android.util.Log;

/**
 * SDK 日志输出。
 */
public final class GELog {

    private GELog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, Throwable e) {
        // Logs the throwable's toString as the message, together with its stack trace.
        Log.i(tag, String.valueOf(e), e);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
