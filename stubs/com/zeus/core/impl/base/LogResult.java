/*
 * Stand-in for the aggregator SDK's debug-log result kinds (outside code).
 */
package com.zeus.core.impl.base;

public enum LogResult {
    UNKNOWN,
    OK,
    ERROR
}
