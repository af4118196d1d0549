package com.nearme.gamecenter.sdk.base.logger.message;

/**
 * Builds the log line from the message and its already converted arguments.
 */
public interface MessageFormatter {
    String format(String msg, String[] args);
}
