/*
 * Checks each finished request against limits set through init and sends the listener at most one
 * event. A slow answer takes priority over too many retries, so a request that is both slow and
 * retried too often reports only RESPONSE_TIME_TOO_LONG. Until init has supplied both a config and
 * a listener, calls do nothing.
 */
package com.syterex.network.monitor;

import com.syterex.network.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Watches finished requests and tells the registered listener about slow answers
 * ("RESPONSE_TIME_TOO_LONG") and requests retried too often ("TOO_MANY_RETRIES").
 */
public final class NetMonitor {
    /** Milliseconds an answer may take before it counts as slow. */
    public static final long DEFAULT_TIME_LIMIT = 10_000L;

    /**
     * Both comparisons are strict, so a value equal to its limit is not reported.
     */
    public static final class Config {
        final int retryLimit;
        final long timeLimit;

        public Config(int retryLimit, long timeLimit) {
            this.retryLimit = retryLimit;
            this.timeLimit = timeLimit;
        }
    }

    private static volatile Config config;
    private static volatile AppConfig.NetEventListener listener;

    private NetMonitor() {
    }

    public static void init(Config monitorConfig, AppConfig.NetEventListener eventListener) {
        config = monitorConfig;
        listener = eventListener;
    }

    /**
     * Example with limits of 3 retries and 10000 ms: 12000 ms with 5 retries reports only
     * slowness, 8000 ms with 4 retries reports retries, and 8000 ms with 3 retries reports
     * nothing.
     */
    public static void onRequestFinish(String url, long costTime, int retryCount) {
        // Each volatile field is read once into a local, so a concurrent init cannot swap it
        // between the null check and its use.
        Config c = config;
        AppConfig.NetEventListener l = listener;
        if (c == null || l == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("originUrl", url);
        params.put("costTime", String.valueOf(costTime));
        params.put("retryCount", String.valueOf(retryCount));
        if (costTime > c.timeLimit) {
            l.onEvent("", "RESPONSE_TIME_TOO_LONG", costTime, params);
        } else if (retryCount > c.retryLimit) {
            l.onEvent("", "TOO_MANY_RETRIES", costTime, params);
        }
    }
}
