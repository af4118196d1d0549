/*
 * Defines the single log call that each printer implements: priority, tag and message.
 */
package com.nearme.gamecenter.sdk.base.logger.printer;

public interface LogPrinter {

    void log(int priority, String tag, String message);

}
