/*
 * Checks the page's url and context, then opens the url through ServiceLocator.openUri and answers
 * with success.
 */
package com.nearme.gamecenter.sdk.operation.webview.nativeapi.info;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.JsResponses;

import o_com.heytap.vip.jsbridge.utils.a_2;

import org.json.JSONObject;

/**
 * vip.startActivity: opens the route or deep link in "url" (games://sdk/..., oaps://...).
 */
public class StartActivityApi extends BaseJsApi {

    @Override
    public void handle(Context context, WebView webView, JSONObject arguments, a_2 jsCallBack) {
        String url = arguments.optString("url");
        // optString gives an empty string for a missing url. So a missing url, an empty url and a
        // null context all get the illegal-argument answer.
        if (TextUtils.isEmpty(url) || context == null) {
            JsResponses.respondIllegalArgument(jsCallBack);
            return;
        }
        ServiceLocator.openUri(context, url);
        // Success is sent as soon as openUri returns; no result of the opening is checked.
        JsResponses.respondSuccess(jsCallBack);
    }
}
