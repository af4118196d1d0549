/*
 * Common base for each JavaScript-callable native method shown here. Subclasses implement only
 * handle and receive arguments already parsed into a JSONObject, while errors in parsing or in
 * handle are caught in one place.
 */
package com.nearme.gamecenter.sdk.operation.webview.nativeapi.info;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.nearme.gamecenter.sdk.framework.webview.common.JsApiHandler;

import o_com.heytap.vip.jsbridge.utils.a_2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsApi implements JsApiHandler {

    // Parses the raw arguments on the main thread and passes them on to handle()
    @Override
    public void invoke(Context context, WebView webView, String arguments, a_2 JsCallBack) {
        new Handler(Looper.getMainLooper()).post(() -> parseAndHandle(arguments,context, webView, JsCallBack));
    }

    private void parseAndHandle(String arguments,Context context, WebView webView, a_2 JsCallBack) {
        // Any exception is caught here, whether from bad JSON such as "abc" or from inside handle.
        // It is reported through b with a "java exception" entry that holds the raw arguments and
        // the message.
        try {
            JSONObject json = new JSONObject(arguments);
            handle(context, webView, json, JsCallBack);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                JSONObject result = new JSONObject();
                result.put("java exception", "arguments::" + arguments + "\n" + e.getMessage());
                JsCallBack.b(result);
            } catch (JSONException ex) {
            }
        }
    }

    /**
     * Always runs on the main thread, because invoke posts parseAndHandle to the main looper.
     */
    public abstract void handle(Context context, WebView webView, JSONObject arguments, a_2 jsCallBack);

    /** Priority among the bridge's methods; 0 unless a method says otherwise. */
    public int getOrder() {
        return 0;
    }
}
