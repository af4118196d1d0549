package com.nearme.gamecenter.sdk.base.logger.serializer.stack;

/**
 * Turns stack frames into log text.
 */
public interface StackFormatter {
    String format(StackTraceElement[] trace);
}
