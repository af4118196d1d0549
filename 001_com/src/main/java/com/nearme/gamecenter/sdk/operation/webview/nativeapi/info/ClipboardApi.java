/*
 * Copies the "code" argument to the system clipboard as plain text and reports
 * JsApiResponse.SUCCESS through the callback's a.
 */
package com.nearme.gamecenter.sdk.operation.webview.nativeapi.info;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import o_com.heytap.vip.jsbridge.utils.JsApiResponse;

import o_com.heytap.vip.jsbridge.utils.a_2;

import org.json.JSONObject;

public class ClipboardApi extends BaseJsApi {

    @Override
    public void handle(Context context, WebView webView, JSONObject arguments, a_2 JsCallBack) {
        try {
            String code = arguments.getString("code");
            // An empty "code" sends JsApiResponse.ILLEGAL_ARGUMENT through a, not b. A missing key
            // throws and ends in b(null).
            if (TextUtils.isEmpty(code)) {
                JsCallBack.a(JsApiResponse.ILLEGAL_ARGUMENT);
                return;
            }
            // Below API 11 only the older text ClipboardManager exists, so setText is used. From
            // API 11 on, the content ClipboardManager takes a ClipData with no label.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(code);
            } else {
                android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, code);
                clipboardManager.setPrimaryClip(clipData);
            }
            JsCallBack.a(JsApiResponse.SUCCESS);
        } catch (Exception e) {
            JsCallBack.b(null);
        }
    }

    @Override
    public int getOrder() {
        return 0;
    }
}
