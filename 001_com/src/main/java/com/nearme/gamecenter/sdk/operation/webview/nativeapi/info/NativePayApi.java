/*
 * Looks up the union pay and account services, takes the current game, SDK or UC token, and hands
 * the page's arguments and the bridge callback to the pay.
 */
package com.nearme.gamecenter.sdk.operation.webview.nativeapi.info;

import android.content.Context;
import android.webkit.WebView;

import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.pay.IH5UnionPay;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.JsResponses;

import o_com.heytap.vip.jsbridge.utils.a_2;

import org.json.JSONObject;

/**
 * vip.nativePay: a page's order is paid through the union pay with the game's token; the pay
 * answers the page itself.
 */
public class NativePayApi extends BaseJsApi {

    @Override
    public void handle(Context context, WebView webView, JSONObject arguments, a_2 jsCallBack) {
        IH5UnionPay unionPay = ServiceLocator.getService(IH5UnionPay.class);
        AccountInterface account = ServiceLocator.getService(AccountInterface.class);
        // If either service is missing the call ends with a failure and nothing is paid.
        if (unionPay == null || account == null) {
            JsResponses.respondFail(jsCallBack);
            return;
        }
        String token = account.getGameOrSdkOrUCToken();
        // Only null counts as signed out; an empty token is still passed on to the pay.
        if (token == null) {
            JsResponses.respondNotLoggedIn(jsCallBack);
            return;
        }
        // Nothing is sent after the handoff, so the page hears only what the pay service sends on
        // this callback.
        unionPay.pay(context, token, arguments, jsCallBack);
    }
}
