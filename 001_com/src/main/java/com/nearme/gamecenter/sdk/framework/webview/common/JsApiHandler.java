package com.nearme.gamecenter.sdk.framework.webview.common;

import android.content.Context;
import android.webkit.WebView;

import o_com.heytap.vip.jsbridge.utils.a_2;

/**
 * A native method that a page calls through the JS bridge, with its arguments as JSON text; the
 * answer goes back through the callback.
 */
public interface JsApiHandler {

    void invoke(Context context, WebView webView, String arguments, a_2 callback);
}
