/*
 * Shows the page's "message" argument as a toast through ToastUtil. A missing "message" is
 * silently ignored, and the callback is never called on either path, so the page gets no reply.
 */
package com.nearme.gamecenter.sdk.operation.webview.nativeapi.action;

import android.content.Context;
import android.webkit.WebView;

import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.info.BaseJsApi;

import o_com.heytap.vip.jsbridge.utils.a_2;

import org.json.JSONException;
import org.json.JSONObject;

public class ToastApi extends BaseJsApi {
    @Override
    public void handle(Context context, WebView webView, JSONObject arguments, a_2 JsCallBack) {
        try {
            ToastUtil.showToast(context, arguments.getString("message"));
        } catch (JSONException e) {
        }
    }
}
