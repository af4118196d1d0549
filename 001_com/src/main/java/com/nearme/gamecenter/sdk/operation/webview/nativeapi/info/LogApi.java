/*
 * Writes the page's "log" argument to the debug log through GameLogger. A missing "log" key is
 * ignored, and the callback is never called.
 */
package com.nearme.gamecenter.sdk.operation.webview.nativeapi.info;

import android.content.Context;
import android.webkit.WebView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;

import o_com.heytap.vip.jsbridge.utils.a_2;

import org.json.JSONException;
import org.json.JSONObject;

public class LogApi extends BaseJsApi {
    @Override
    public void handle(Context context, WebView webView, JSONObject arguments, a_2 JsCallBack) {
        try {
            GameLogger.logDebug(arguments.getString("log"));
        } catch (JSONException e) {
            // Nothing
        }
    }
}
