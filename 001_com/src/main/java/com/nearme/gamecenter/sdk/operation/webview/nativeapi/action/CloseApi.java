/*
 * Handles a page's close request. With no "type", or an empty one, it steps back one page in the
 * WebView's history, or finishes the hosting H5FragContainerActivity when there is no history.
 * With "all" it finishes that activity at once. The back-or-finish step is posted to the main
 * thread.
 */
package com.nearme.gamecenter.sdk.operation.webview.nativeapi.action;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.sdk.operation.home.H5FragContainerActivity;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.info.BaseJsApi;

import o_com.heytap.vip.jsbridge.utils.a_2;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseApi extends BaseJsApi {
    @Override
    public void handle(Context context, WebView webView, JSONObject arguments, a_2 JsCallBack) {
        // Any "type" other than empty or "all" leaves the page as it is, and a JSONException from
        // getString is swallowed.
        if (arguments.has("type")){
            try {
                String type = arguments.getString("type");
                if (TextUtils.isEmpty(type)){
                    goBackOrFinish(context, webView);
                } else if (TextUtils.equals(type, "all")) {
                    if (context instanceof H5FragContainerActivity) {
                        ((H5FragContainerActivity) context).finish();
                    }

                }
            } catch (JSONException e) {

            }

        }else{
            goBackOrFinish(context, webView);
        }


    }

    private void goBackOrFinish(Context context, WebView webView) {
        new MainThreadHandler().post(() -> goBackOrFinishStatic(webView, context));
    }

    /**
     * A null WebView ends the call here, so the activity is not finished either.
     */
    private static void goBackOrFinishStatic(WebView webView, Context context) {
        if (webView==null){
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (context instanceof H5FragContainerActivity){
                ((H5FragContainerActivity) context).finish();
            }
        }
    }
}
