/*
 * Lets callers set the log path and debug flag.
 */
package com.belraren.log;

public interface LogConfigurator {
    void setLogPath(String logPath);

    void setDebug(boolean debug);
}
