package com.talmerel.platform.cache.report;

import java.util.HashMap;

/**
 * Reports of the network cache: each report goes through the registered callback, which adds
 * the common statistics parameters.
 */
public final class CacheReporter {
    private static volatile ReportCallback callback;

    private CacheReporter() {
    }

    public static void setCallback(ReportCallback reportCallback) {
        callback = reportCallback;
    }

    /** Hands the parameters to the callback; returns them as filled in. */
    public static HashMap<String, String> report(HashMap<String, String> params) {
        HashMap<String, String> map = params == null ? new HashMap<>() : params;
        ReportCallback cb = callback;
        if (cb != null) {
            cb.onReport(map);
        }
        return map;
    }
}
