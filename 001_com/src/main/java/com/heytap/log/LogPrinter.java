/*
 * Logging contract with five severity levels, each taking a tag and a message.
 */
package com.heytap.log;

public interface LogPrinter {
    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);
}
