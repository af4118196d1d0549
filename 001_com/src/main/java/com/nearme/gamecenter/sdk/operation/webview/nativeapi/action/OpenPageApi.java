/*
 * Loads the page-supplied "url" either in the current WebView or, when the URL asks for full
 * screen, in a new H5 fragment page started through ActivityRouter. The callback's a receives
 * JsApiResponse.SUCCESS once the load is posted or the page is started. Its b receives
 * UNSUPPORTED_OPERATION when the WebView is null, the context is not an Activity, or "url" is
 * missing.
 */
package com.nearme.gamecenter.sdk.operation.webview.nativeapi.action;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import o_com.heytap.vip.jsbridge.utils.JsApiResponse;
import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.info.BaseJsApi;

import o_com.heytap.vip.jsbridge.utils.a_2;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenPageApi extends BaseJsApi {


    @Override
    public void handle(Context context, WebView webView, JSONObject arguments, a_2 JsCallBack) {
        try {
            if (webView == null) {
                JsCallBack.b((JSONObject) JsApiResponse.UNSUPPORTED_OPERATION.toJSONObject());
                return;
            }
            String url =  arguments.getString("url");

            Uri uri = Uri.parse(url);
            // getBooleanQueryParameter gives false when the parameter is absent or equals "false"
            // or "0", so a URL ending in ?lyfullscreen=1 opens the fragment page.
            boolean isRequreFullScreen = uri.getBooleanQueryParameter("lyfullscreen", false);
            if(isRequreFullScreen){
                if (!(context instanceof Activity)) {
                    GameLogger.logDebug("OpenApi", "context is not Activity");
                    JsCallBack.b((JSONObject) JsApiResponse.UNSUPPORTED_OPERATION.toJSONObject());
                    return;
                }
                openFragmentPage((Activity) context, url);
            }else {
                // The load is only posted here, so SUCCESS below is sent before the URL has
                // actually loaded.
                new MainThreadHandler().post(() -> loadUrlInView(webView, url));
            }

            JsCallBack.a((JSONObject) JsApiResponse.SUCCESS.toJSONObject());
        } catch (JSONException e) {
            JsCallBack.b((JSONObject) JsApiResponse.UNSUPPORTED_OPERATION.toJSONObject());
        }

    }

    private static void loadUrlInView(WebView webView, String url) {
        webView.loadUrl(url);
    }

    private void openFragmentPage(Activity activity, String url) {
        Bundle bundle = new Bundle();
        // The extras carry the fragment route, a flag set to true under the title key, and the URL
        // for the routed page.
        bundle.putString("BUNDLE_KEY_FRAG_URL", "/frag/h5");
        bundle.putBoolean("BUNDLE_KEY_DIALOG_HIDE_TITTLE", true);
        bundle.putString("url", url);
        new ActivityRouter(activity, "games://sdk/frag/jump_h5_page").putExtras(bundle).start();
    }

}
