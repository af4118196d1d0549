/*
 * Builds an intent from the page's arguments and starts it. The page is answered with success, or
 * with an illegal-argument answer when no intent could be built, or with the exception message
 * when starting failed.
 */
package com.nearme.gamecenter.sdk.operation.webview.nativeapi.info;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.nearme.gamecenter.sdk.operation.webview.nativeapi.JsResponses;

import o_com.heytap.vip.jsbridge.utils.a_2;

import org.json.JSONObject;

/**
 * vip.launchActivity: starts another app, by "packageName" (its launcher page) or by "deeplink";
 * fails when neither can be started.
 */
public class LaunchActivityApi extends BaseJsApi {

    @Override
    public void handle(Context context, WebView webView, JSONObject arguments, a_2 jsCallBack) {
        if (context == null) {
            JsResponses.respondFail(jsCallBack);
            return;
        }
        Intent intent = null;
        // optString yields an empty string for a missing key, so a missing value and an empty
        // value are treated alike.
        String deeplink = arguments.optString("deeplink");
        String packageName = arguments.optString("packageName");
        // A deeplink wins over a package name. When both are given, the package only restricts
        // which app may handle the link.
        if (!TextUtils.isEmpty(deeplink)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
        } else if (!TextUtils.isEmpty(packageName)) {
            // getLaunchIntentForPackage gives null when the package is not installed or has no
            // launcher activity. That null falls through to the illegal-argument answer.
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        }
        if (intent == null) {
            JsResponses.respondIllegalArgument(jsCallBack);
            return;
        }
        // Needed when the context is not an Activity, since starting an activity from such a
        // context without a new task fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            JsResponses.respondSuccess(jsCallBack);
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null", so the page always gets a
            // message.
            JsResponses.respondFailMessage(jsCallBack, String.valueOf(e.getMessage()));
        }
    }
}
