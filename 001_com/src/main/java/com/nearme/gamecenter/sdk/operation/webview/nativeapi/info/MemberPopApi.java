package com.nearme.gamecenter.sdk.operation.webview.nativeapi.info;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.JsResponses;

import o_com.heytap.vip.jsbridge.utils.a_2;

import org.json.JSONObject;

/**
 * vip.memberPop: opens the member (VIP) page, at "url" when the page names one, else the game
 * centre's VIP page, as the VIP header does.
 */
public class MemberPopApi extends BaseJsApi {

    @Override
    public void handle(Context context, WebView webView, JSONObject arguments, a_2 jsCallBack) {
        if (context == null) {
            JsResponses.respondFail(jsCallBack);
            return;
        }
        String url = arguments.optString("url");
        ServiceLocator.openUri(context, TextUtils.isEmpty(url) ? "oaps://gc/vip" : url);
        JsResponses.respondSuccess(jsCallBack);
    }
}
