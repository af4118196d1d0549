/*
 * Static logging front that forwards verbose and error calls to a LogDispatcher. When no
 * dispatcher is set, it writes through Android's Log.e with an uninitialized marker instead.
 */
package com.heytap.log;

import android.util.Log;

import com.heytap.log.dispatch.LogDispatcher;

public class HLog {

    /**
     * 日志代理类
     */
    private static LogDispatcher delegate;
    private static LogInstance primary;
    private static LogOptions secondary;

    public static void verbose(String tag, String msg) {
        // The static field is read once into a local, so the null check and the call act on the
        // same value.
        LogDispatcher dispatcher = HLog.delegate;
        if (dispatcher == null) {
            Log.e(tag, "HLog未初始化-->" + msg);
            return;
        }
        dispatcher.verbose(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogDispatcher dispatcher = HLog.delegate;
        if (dispatcher == null) {
            Log.e(tag, "HLog未初始化-->" + msg);
            return;
        }
        dispatcher.error(tag, msg);
    }
}
