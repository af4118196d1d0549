/*
 * Stand-in for the aggregator SDK's analytics channel list (outside code).
 */
package com.zeus.analytics.impl.ifc;

public enum AnalyticsChannel {
    GRAVITYENGINE
}
