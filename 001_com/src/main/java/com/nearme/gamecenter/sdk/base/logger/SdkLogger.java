/*
 * Unlike SdkLog, these hand the message and its arguments on to GameLogger unformatted; logInfo
 * goes to info and debug goes to debug.
 */
package com.nearme.gamecenter.sdk.base.logger;

/**
 * Short log calls that go through GameLogger.
 */
public final class SdkLogger {

    private SdkLogger() {
    }

    public static void logInfo(String tag, String msg, Object... args) {
        GameLogger.logInfo(tag, msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        GameLogger.logDebug(tag, msg, args);
    }
}
