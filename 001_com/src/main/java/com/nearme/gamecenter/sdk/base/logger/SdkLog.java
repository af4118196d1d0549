/*
 * Stateless static wrappers: debug, info and error each pass the tag and message unchanged to
 * GameLogger's matching level, without formatting arguments.
 */
package com.nearme.gamecenter.sdk.base.logger;

/**
 * Short log calls that go through GameLogger.
 */
public final class SdkLog {

    private SdkLog() {
    }

    public static void debug(String tag, String msg) {
        GameLogger.logDebug(tag, msg);
    }

    public static void info(String tag, String msg) {
        GameLogger.logInfo(tag, msg);
    }

    public static void error(String tag, String msg) {
        GameLogger.logError(tag, msg);
    }
}
