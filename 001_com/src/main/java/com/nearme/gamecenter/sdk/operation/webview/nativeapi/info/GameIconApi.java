/*
 * Sends the page the game's system id, display name, package name and app icon, the icon as a
 * base64 data URI. The work runs on a ThreadPoolUtil executor rather than on the main thread that
 * handle is called on.
 */
package com.nearme.gamecenter.sdk.operation.webview.nativeapi.info;

import android.content.Context;
import android.webkit.WebView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.utils.ThreadPoolUtil;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;

import o_com.heytap.vip.jsbridge.utils.a_2;

import org.json.JSONObject;

public class GameIconApi extends BaseJsApi {
    @Override
    public void handle(Context context, WebView webView, JSONObject arguments, a_2 JsCallBack) {
        ThreadPoolUtil.getExecutor().execute(() -> buildAndSendIcon(context, JsCallBack));
    }

    private static void buildAndSendIcon(Context context, a_2 JsCallBack) {
        try {
            JSONObject object = new JSONObject();
            object.put("systemId", ScreenUtil.getSystemId());
            object.put("gameName", SdkUtil.getAppLabel(context, ScreenUtil.getGamePackageName()));
            // For example, an encoded icon string X becomes data:image/png;base64,X.
            object.put("gameIcon", "data:image/png;base64," + SdkUtil.getAppIconBase64(context, ScreenUtil.getGamePackageName()));
            object.put("gamePkg", ScreenUtil.getGamePackageName());
            GameLogger.logDebug(object.toString());
            JsCallBack.a(object);
        } catch (Exception e) {
            GameLogger.logWarn("GetLyGameIconApi", e);
        }
    }
}
