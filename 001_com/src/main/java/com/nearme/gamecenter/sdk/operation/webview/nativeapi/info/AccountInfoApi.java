/*
 * Returns the signed-in account's game token, ssoid and username to the page as one JSON object
 * through the callback's a. The values come from the AccountInterface service found by
 * ServiceLocator.
 */
package com.nearme.gamecenter.sdk.operation.webview.nativeapi.info;

import android.content.Context;
import android.webkit.WebView;

import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;

import o_com.heytap.vip.jsbridge.utils.a_2;

import org.json.JSONObject;

public class AccountInfoApi extends BaseJsApi {
    @Override
    public void handle(Context context, WebView webView, JSONObject arguments, a_2 JsCallBack) {

        // Without a callback there is nowhere to reply, so no lookup is done.
        if (JsCallBack == null){
            return;
        }

        AccountInterface instence = ServiceLocator.getService(AccountInterface.class);
        JSONObject object;
        if (instence != null){
            object = new JSONObject();
            try {
                object.put("token",instence.getGameToken());
                object.put("ssoid",instence.getAltInfo().getSsoid());
                object.put("accountName", instence.getGameLoginInfo().getUsername());
                // Any exception from the getters, such as a null alt or login info, sends b(null)
                // instead of a partly filled object.
                JsCallBack.a(object);
            } catch (Exception e) {
                JsCallBack.b(null);
            }
        } else {
            JsCallBack.b(null);
        }

    }

    @Override
    public int getOrder() {
        return 0;
    }
}
