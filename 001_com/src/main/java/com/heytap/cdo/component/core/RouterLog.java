/*
 * Static logging for the router. Every message goes through write, which uses the logger set by
 * setLogger or otherwise Android's Log under the tag "CdoRouter". The settings are static and
 * shared by all callers, so setLogger and the two setEnable methods affect every later call.
 */
package com.heytap.cdo.component.core;

import android.util.Log;

/**
 * The router's log. fatal() throws while debug is enabled, so mistakes show in tests.
 */
public final class RouterLog {
    private static final String TAG = "CdoRouter";
    private static Logger logger;
    private static boolean enableLog;
    private static boolean enableDebug;

    public interface Logger {
        void log(int priority, String msg, Throwable t);
    }

    private RouterLog() {
    }

    public static void setLogger(Logger l) {
        logger = l;
    }

    public static boolean hasLogger() {
        return logger != null;
    }

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void setEnableDebug(boolean enable) {
        enableDebug = enable;
    }

    /**
     * Info is dropped unless setEnableLog(true) was called; error and fatal always log.
     */
    public static void info(String msg) {
        if (enableLog) {
            write(Log.INFO, msg, null);
        }
    }

    public static void error(Throwable t) {
        write(Log.ERROR, String.valueOf(t), t);
    }

    /**
     * Logs first and then throws while debug is enabled, so the message is recorded even when the
     * throw stops the caller.
     */
    public static void fatal(String msg) {
        write(Log.ERROR, msg, null);
        if (enableDebug) {
            throw new IllegalStateException(msg);
        }
    }

    private static void write(int priority, String msg, Throwable t) {
        if (logger != null) {
            logger.log(priority, msg, t);
        } else {
            // With no logger set, the stack trace is appended to the message after a newline.
            Log.println(priority, TAG, t == null ? msg : msg + "\n" + Log.getStackTraceString(t));
        }
    }
}
