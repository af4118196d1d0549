/*
 * Stand-in for the aggregator SDK's debug log panel (outside code): writes each line to the log.
 */
package com.zeus.core.impl;

import android.util.Log;

import com.zeus.analytics.impl.ifc.AnalyticsChannel;
import com.zeus.core.impl.base.LogResult;

public final class DebugLogManager {

    private DebugLogManager() {
    }

    public static void log(AnalyticsChannel channel, LogResult result, String msg) {
        Log.i("ZeusDebug", "[" + channel + "][" + result + "] " + msg);
    }
}
