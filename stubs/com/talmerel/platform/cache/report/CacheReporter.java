/*
 * Stand-in for the outside cache library's reporter: holds the host's report callback and hands
 * it the params of each report.
 */
package com.talmerel.platform.cache.report;

import java.util.HashMap;

public final class CacheReporter {
    private static volatile ReportCallback callback;

    private CacheReporter() {
    }

    public static void setCallback(ReportCallback reportCallback) {
        callback = reportCallback;
    }

    public static void report(HashMap<String, String> params) {
        ReportCallback cb = callback;
        if (cb != null) {
            cb.onReport(params);
        }
    }
}
