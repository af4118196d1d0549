package com.platform.usercenter.network.trace;

/**
 * How much of a traced request goes to the log.
 */
public enum LogScope {
    NONE,
    HEADER,
    BODY
}
