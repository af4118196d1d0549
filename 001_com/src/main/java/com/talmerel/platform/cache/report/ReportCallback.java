package com.talmerel.platform.cache.report;

import java.util.HashMap;

/** Fills in a cache report's parameters before it is sent. */
public interface ReportCallback {
    void onReport(HashMap<String, String> params);
}
