/*
 * Scans the app's manifest meta-data and keeps the prefixed entries as one static AnalyticsParams,
 * which later callers read through getAnalyticsParams.
 */
package com.zeus.analytics.gravityengine.core.params;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zeus.analytics.impl.ifc.entity.AnalyticsParams;

/**
 * 引力引擎参数: read from the host app's manifest meta-data, where each entry named
 * "GravityEngine_<name>" gives the parameter <name> (e.g. GravityEngine_accessToken).
 */
public final class GravityEngineParamsManager {

    private static final String META_PREFIX = "GravityEngine_";

    /**
     * Overwritten on every initAnalyticsParams call, including with null.
     */
    private static AnalyticsParams sAnalyticsParams;

    private GravityEngineParamsManager() {
    }

    public static void initAnalyticsParams(Context context) {
        AnalyticsParams params = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                // Every key that starts with the prefix is taken; the order follows the bundle's
                // key set.
                for (String key : metaData.keySet()) {
                    if (key.startsWith(META_PREFIX)) {
                        // Created only on the first match, so when no key matches, params stays
                        // null.
                        if (params == null) {
                            params = new AnalyticsParams();
                        }
                        // The prefix is cut off and any value type becomes text; for example,
                        // GravityEngine_debug holding the Boolean true becomes put("debug",
                        // "true").
                        params.put(key.substring(META_PREFIX.length()), String.valueOf(metaData.get(key)));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup fails before the loop runs, so null is what gets stored below.
            e.printStackTrace();
        }
        sAnalyticsParams = params;
    }

    /**
     * Null until initAnalyticsParams found at least one parameter.
     */
    public static AnalyticsParams getAnalyticsParams() {
        return sAnalyticsParams;
    }
}
