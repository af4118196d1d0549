/*
 * Stand-in for the outside cache library's report hook: receives the params of a cache report so
 * the host can add its common params.
 */
package com.talmerel.platform.cache.report;

import java.util.HashMap;

public interface ReportCallback {
    void onReport(HashMap<String, String> params);
}
