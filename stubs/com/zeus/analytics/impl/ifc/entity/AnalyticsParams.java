/*
 * Stand-in for the aggregator SDK's per-channel analytics parameters (outside code): named
 * string values.
 */
package com.zeus.analytics.impl.ifc.entity;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsParams {

    private final Map<String, String> values = new HashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }
}
