/*
 * Each method ends in a GameLogger call. All of the throwable forms go through logException.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import android.util.Log;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;

/**
 * Sends caught exceptions and short diagnostic lines to the SDK log. Nothing here rethrows.
 */
public final class ExceptionLogger {

    private static final String TAG = "ExceptionLogger";

    private ExceptionLogger() {
    }

    public static void log(Throwable t) {
        logException(t);
    }

    /**
     * A null message is logged as the text "null" rather than passed on.
     */
    public static void log(String tag, String msg) {
        GameLogger.logDebug(tag, msg == null ? "null" : msg);
    }

    /**
     * A null throwable logs nothing. Otherwise the whole stack trace is logged at error level
     * under this class's tag.
     */
    public static void logException(Throwable t) {
        if (t == null) {
            return;
        }
        GameLogger.logError(TAG, Log.getStackTraceString(t));
    }

    public static void printException(Throwable t) {
        logException(t);
    }

    public static void handle(Throwable t) {
        logException(t);
    }
}
