package com.nearme.gamecenter.sdk.operation.webview.nativeapi.info;

import android.content.Context;
import android.webkit.WebView;

import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.JsResponses;

import o_com.heytap.vip.jsbridge.utils.a_2;

import org.json.JSONObject;

/**
 * vip.showLogin: a signed-in user is answered at once; otherwise the game login starts and the
 * page is told it was started.
 */
public class ShowLoginApi extends BaseJsApi {

    @Override
    public void handle(Context context, WebView webView, JSONObject arguments, a_2 jsCallBack) {
        AccountInterface account = ServiceLocator.getService(AccountInterface.class);
        if (account == null) {
            JsResponses.respondFail(jsCallBack);
            return;
        }
        if (account.isGameLogin()) {
            JsResponses.respondSuccessMessage(jsCallBack, "logged in");
            return;
        }
        account.doGameLogin(context);
        JsResponses.respondSuccess(jsCallBack);
    }
}
