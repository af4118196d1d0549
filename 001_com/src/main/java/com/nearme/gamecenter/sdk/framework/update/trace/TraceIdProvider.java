/*
 * Keeps one trace id in shared preferences so that separate reports can be linked. getTraceId
 * returns the stored value; if there is none, it creates a random UUID, appends an underscore and
 * the SDK version, stores the result and returns it. Any exception is logged and yields an empty
 * string. clearTraceId removes the stored value, so the next getTraceId creates a fresh id.
 */
package com.nearme.gamecenter.sdk.framework.update.trace;

import android.text.TextUtils;

import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;

import java.util.UUID;

public class TraceIdProvider {



    public String getTraceId()  {
        try {
            String identifier = loadTraceId();
            // An empty stored value counts as absent and is replaced by a newly generated id.
            if(!TextUtils.isEmpty(identifier)) {
                return identifier;
            }

            identifier = generateTraceId();
            saveTraceId(identifier);
            return identifier;
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }

        return "";
    }

    public boolean clearTraceId() {
        SharedPrefsHelper.getInstance().remove("KeyForPluginTraceId");
        // Always returns true, whatever the remove call did.
        return true;
    }

    private void saveTraceId(String traceId) {
        SharedPrefsHelper.getInstance().putString("KeyForPluginTraceId", traceId);
    }

    private String generateTraceId() {
        String sdkVersion = "";
        sdkVersion += SdkUtil.getSdkVersion(SdkUtil.getApplicationContext());
        String identifier = UUID.randomUUID().toString();
        identifier += "_" + sdkVersion;

        return identifier;
    }

    private String loadTraceId() {
        return SharedPrefsHelper.getInstance().getString("KeyForPluginTraceId");
    }
}
