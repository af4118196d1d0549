package com.nearme.gamecenter.sdk.operation.webview.nativeapi.info;

import android.content.Context;
import android.webkit.WebView;

import o_com.heytap.vip.jsbridge.utils.JsApiCallback;
import o_com.heytap.vip.jsbridge.utils.a_2;

import org.json.JSONObject;

/**
 * A bridge method written against the callback's full name: handle() passes the parsed
 * arguments on to execute().
 */
public abstract class JsApiImpl extends BaseJsApi {

    @Override
    public void handle(Context context, WebView webView, JSONObject arguments, a_2 jsCallBack) {
        execute(context, webView, arguments, jsCallBack);
    }

    public abstract void execute(Context context, WebView webView, JSONObject jsonArgument,
                                 JsApiCallback jsApiCallback);
}
