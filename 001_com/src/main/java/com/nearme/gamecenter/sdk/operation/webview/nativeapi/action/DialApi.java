/*
 * Opens the system dialer with the "number" argument filled in, and sends nothing back to the
 * page.
 */
package com.nearme.gamecenter.sdk.operation.webview.nativeapi.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.nearme.gamecenter.sdk.framework.utils.ActivityLauncher;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.info.BaseJsApi;

import o_com.heytap.vip.jsbridge.utils.a_2;

import org.json.JSONObject;

public class DialApi extends BaseJsApi {
    @Override
    public void handle(Context context, WebView webView, JSONObject arguments, a_2 JsCallBack) {
        try {
            String number = arguments.getString("number");
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // For example, the number 123 becomes the URI tel:123, because the string is joined as
            // given.
            Uri data = Uri.parse("tel:" + number);
            intent.setData(data);
            // The dialer starts only when some activity resolves the intent. Any exception,
            // including a missing "number", is swallowed.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                ActivityLauncher.INSTANCE.startActivity(context, intent);
            }
        } catch (Exception e) {

        }

    }
}
