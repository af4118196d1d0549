/*
 * Each create call builds a new LogPrinter from the given config, and nothing is cached between
 * calls.
 */
package com.nearme.gamecenter.sdk.base.logger.printer;

import com.nearme.gamecenter.sdk.base.logger.LogConfig;
import com.nearme.gamecenter.sdk.base.logger.LogPrinter;

/**
 * Makes the Logger for a LogConfig.
 */
public class LoggerFactory {
    public Logger create(LogConfig config) {
        return new LogPrinter(config);
    }
}
