/*
 * Declares the printing calls a logger offers: one per level taking a tag, a message and its
 * arguments, plus calls that take the level as an int.
 */
package com.nearme.gamecenter.sdk.base.logger.printer;

/**
 * What GameLogger prints through.
 */
public interface Logger {
    void verbose(String tag, String msg, Object... args);

    void debug(String tag, String msg, Object... args);

    void info(String tag, String msg, Object... args);

    void warn(String tag, String msg, Object... args);

    void error(String tag, String msg, Object... args);

    void printStack(int logLevel);

    /**
     * The level is passed in here rather than fixed by the method's name.
     */
    void printLog(int logLevel, String tag, String msg, Object... args);
}
