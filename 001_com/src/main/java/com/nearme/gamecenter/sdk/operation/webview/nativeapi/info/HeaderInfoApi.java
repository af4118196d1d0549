/*
 * Builds the user-center request headers and returns them to the page as a flat JSON object of
 * header name to value through JsResponses. Any exception sends respondFail instead.
 */
package com.nearme.gamecenter.sdk.operation.webview.nativeapi.info;

import android.content.Context;
import android.webkit.WebView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.DeviceIds;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.JsResponses;
import com.platform.usercenter.network.header.UCDefaultBizHeader;
import com.platform.usercenter.network.header.UCHeaderHelperV1;
import com.platform.usercenter.network.header.UCHeaderHelperV2;

import java.util.HashMap;
import java.util.Map;

import o_com.heytap.vip.jsbridge.utils.a_2;

import org.json.JSONObject;

public class HeaderInfoApi extends BaseJsApi {
    @Override
    public void handle(Context context, WebView webView, JSONObject arguments, a_2 JsCallBack) {
        try{
            JSONObject jsonObject = new JSONObject();
            UCDefaultBizHeader ucBaseBizHeader = new UCDefaultBizHeader();
            HashMap<String, String> v2Headers = UCHeaderHelperV2.buildHeader(context, ucBaseBizHeader);
            Map<String, String> headers = UCHeaderHelperV1.buildHeader(context, ucBaseBizHeader);
            // The V2 headers are merged over the V1 map, so a name present in both keeps its V2
            // value. X-Client-OUID is set last, over either.
            headers.putAll(v2Headers);
            headers.put("X-Client-OUID", DeviceIds.getOuid());
            if (headers != null && headers.size() > 0) {
                for (String key : headers.keySet()) {
                    // Each header becomes one string field. A null value leaves that name out,
                    // because JSONObject.put with null removes the key.
                    jsonObject.put(key, headers.get(key));
                }
            }
            // The whole header object is written to the debug log before it is sent.
            GameLogger.logDebug(jsonObject.toString());
            JsResponses.respondSuccessData(JsCallBack,jsonObject);
        }catch (Exception e){
            JsResponses.respondFail(JsCallBack);
        }
    }
}
