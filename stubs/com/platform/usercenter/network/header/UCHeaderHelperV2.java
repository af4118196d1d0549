/*
 * Stand-in for the user-center library's second header set (outside library): the system and
 * the calling app's context as JSON headers.
 */
package com.platform.usercenter.network.header;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

import java.util.HashMap;

public final class UCHeaderHelperV2 {
    private UCHeaderHelperV2() {
    }

    public static HashMap<String, String> buildHeader(Context context, UCDefaultBizHeader bizHeader) {
        HashMap<String, String> headers = new HashMap<>();
        try {
            JSONObject sys = new JSONObject();
            sys.put("romVersion", Build.DISPLAY);
            sys.put("osVersion", Build.VERSION.RELEASE);
            sys.put("androidVersion", String.valueOf(Build.VERSION.SDK_INT));
            sys.put("model", Build.MODEL);
            headers.put("X-Sys", sys.toString());
            JSONObject app = new JSONObject();
            if (context != null) {
                app.put("appPackage", context.getPackageName());
            }
            if (bizHeader != null) {
                app.put("region", bizHeader.curRegion());
                app.put("locale", bizHeader.locale());
            }
            headers.put("X-Context", app.toString());
        } catch (Exception ignored) {
            // a value JSON refuses leaves that header out
        }
        return headers;
    }
}
