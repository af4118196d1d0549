package com.nearme.gamecenter.sdk.base.logger.cache;

/**
 * A log output that, while enabled, takes GameLogger's lines instead of logcat.
 */
public interface LogOutputHandler {
    void init(int minLevel, String tag);

    boolean isEnabled();

    void verbose(String tag, String msg, Object[] args);

    void debug(String tag, String msg, Object[] args);

    void info(String tag, String msg, Object[] args);

    void warn(String tag, String msg, Object[] args);

    void error(String tag, String msg, Object[] args);

    void log(int level, String tag, String msg, Object[] args);
}
