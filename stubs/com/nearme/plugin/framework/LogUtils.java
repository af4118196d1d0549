/*
 * Stand-in for the host's plug-in framework, which loads this plug-in into the game process and is
 * not rebuilt here. It lets the project's code run as an ordinary Android app.
 */
package com.nearme.plugin.framework;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/** The host's log: plain android.util.Log. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static String getExceptionInfo(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static void printException(Throwable e) {
        Log.e("PluginFramework", getExceptionInfo(e));
    }
}
