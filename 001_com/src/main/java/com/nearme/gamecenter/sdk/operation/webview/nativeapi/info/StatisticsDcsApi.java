/*
 * Checks the event's category and name, turns the optional params object into a string map, and
 * hands everything to StatHelper.reportMap, then answers with success.
 */
package com.nearme.gamecenter.sdk.operation.webview.nativeapi.info;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.JsResponses;

import o_com.heytap.vip.jsbridge.utils.a_2;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * vip.statisticsDCS: a page's statistics event ({"category", "name", "id", "params": {...}}) is
 * reported like the native ones.
 */
public class StatisticsDcsApi extends BaseJsApi {

    @Override
    public void handle(Context context, WebView webView, JSONObject arguments, a_2 jsCallBack) {
        String category = arguments.optString("category");
        String name = arguments.optString("name");
        // A missing or empty category or name rejects the event. The id may be absent, and it is
        // then passed as an empty string.
        if (TextUtils.isEmpty(category) || TextUtils.isEmpty(name)) {
            JsResponses.respondIllegalArgument(jsCallBack);
            return;
        }
        Map<String, String> params = new HashMap<>();
        JSONObject json = arguments.optJSONObject("params");
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns non-string values into text: {"count": 3} gives "count" -> "3",
                // and a nested object becomes its JSON text.
                params.put(key, json.optString(key));
            }
        }
        StatHelper.reportMap(context, category, name, arguments.optString("id"), params, true);
        JsResponses.respondSuccess(jsCallBack);
    }
}
