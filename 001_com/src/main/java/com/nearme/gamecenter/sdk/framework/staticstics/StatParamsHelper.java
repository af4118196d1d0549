package com.nearme.gamecenter.sdk.framework.staticstics;

import android.text.TextUtils;

import com.nearme.gamecenter.sdk.framework.data.DeviceIds;

import java.util.Map;

/**
 * Adds the device ids each statistics report carries: DUID, OUID (with whether it may be used)
 * and OAID, each only when the device gave one.
 */
public final class StatParamsHelper {

    private StatParamsHelper() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void addParams(Map params) {
        if (params == null) {
            return;
        }
        putIfPresent(params, "duid", DeviceIds.getDuid());
        putIfPresent(params, "ouid", DeviceIds.getOuid());
        putIfPresent(params, "oaid", DeviceIds.getOaid());
        params.put("ouidStatus", DeviceIds.isOuidStatus() ? "1" : "0");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void putIfPresent(Map params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
