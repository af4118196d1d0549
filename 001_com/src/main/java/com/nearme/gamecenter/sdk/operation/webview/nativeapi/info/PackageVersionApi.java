/*
 * Reports the installed version code of the package the page names in "packageName", together with
 * that name, through JsResponses. getOrder returns 1, while the other methods shown here return 0.
 */
package com.nearme.gamecenter.sdk.operation.webview.nativeapi.info;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.platform.usercenter.tools.ApkInfoHelper;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.JsResponses;

import o_com.heytap.vip.jsbridge.utils.a_2;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageVersionApi extends BaseJsApi {
    @Override
    public void handle(Context context, WebView webView, JSONObject arguments, a_2 JsCallBack) {
        try {
            String packageName = arguments.getString("packageName");
            // An empty name is answered with respondIllegalArgument. A missing key throws
            // JSONException and is answered with respondFail.
            if(TextUtils.isEmpty(packageName)) {
                JsResponses.respondIllegalArgument(JsCallBack);
                return;
            }
            JSONObject object = new JSONObject();
            // For example, packageName "a.b" gives an object with the versionCode from
            // ApkInfoHelper and "packageName": "a.b".
            object.put("versionCode", ApkInfoHelper.getVersionCode(context, packageName));
            object.put("packageName", packageName);

            JsResponses.respondSuccessData(JsCallBack, object);
        } catch (JSONException e) {
            JsResponses.respondFail(JsCallBack);
        }
    }

    @Override
    public int getOrder() {
        return 1;
    }
}
