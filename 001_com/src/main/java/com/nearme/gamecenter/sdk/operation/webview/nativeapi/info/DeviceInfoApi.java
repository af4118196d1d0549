/*
 * Gathers device identifiers, build and ROM details, locale and app versions into one JSON object
 * and sends it through JsResponses.respondSuccessData. Any exception along the way sends
 * respondFail instead, so the page gets either every field or none.
 */
package com.nearme.gamecenter.sdk.operation.webview.nativeapi.info;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.nearme.gamecenter.sdk.framework.data.DeviceIds;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.JsResponses;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import java.util.Locale;

import o_com.heytap.vip.jsbridge.utils.a_2;
import o_com.oplus.stdid.sdk.StdIDSDK;

import org.json.JSONObject;

public class DeviceInfoApi extends BaseJsApi {

    @Override
    public void handle(Context context, WebView webView, JSONObject arguments, a_2 JsCallBack) {
        try {
            JSONObject object = new JSONObject();
            // "imei" and "deviceId" carry the raw value from DeviceUtil.getIMEI. "imei1" is
            // replaced by its MD5 hex digest when UCRuntimeEnvironment.sIsExp is set and the value
            // is not empty.
            object.put("imei", DeviceUtil.getIMEI(context));
            String imei = DeviceUtil.getIMEI(context);
            // sIsExp is read here before UCRuntimeEnvironment.init runs below, so the hashing
            // decision uses whatever value the flag held on entry.
            if (UCRuntimeEnvironment.sIsExp) {
                if (!TextUtils.isEmpty(imei)) {
                    imei = MD5Util.md5Hex(imei);
                }
            }
            object.put("imei1", imei);
            UCRuntimeEnvironment.init(context);
            // Both flag fields in this object carry sIsExp as it stands after init.
            object.put("isOppoExp", UCRuntimeEnvironment.sIsExp);
            object.put("APID", StdIDSDK.getAPID(context));
            object.put("GUID", StdIDSDK.getGUID(context));
            object.put("AUID", StdIDSDK.getAUID(context));
            object.put("DUID", StdIDSDK.getDUID(context));
            object.put("OUID", DeviceIds.getOuid());
            object.put("model", DeviceUtil.getPhoneName());
            object.put("serial", DeviceUtil.getSerialNumber());
            object.put("deviceId", DeviceUtil.getIMEI(context));
            object.put("mac", DeviceUtil.getMacAddress(context));
            object.put("ColorOsVersion", DeviceUtil.getMobileRomVersion());
            object.put("romBuildDisplay", DeviceUtil.getRomBuildDisplay());
            object.put("isHTExp", UCRuntimeEnvironment.sIsExp);
            // Both package fields get the same fixed string, not the game's own package name.
            object.put("packagename", "com.nearme.game.service");
            object.put("fromPackageName", "com.nearme.game.service");
            object.put("appVersion", ScreenUtil.getAppVersion());
            object.put("language", Locale.getDefault().getLanguage());
            object.put("languageTag", SdkUtil.getLanguageTag());
            // The installed version code of the fixed package named here, as reported by SdkUtil.
            object.put("payApkVersionCode", SdkUtil.getPackageVersionCode(context, "com.nearme.atlas"));
            JsResponses.respondSuccessData(JsCallBack, object);
        } catch (Exception e) {
            JsResponses.respondFail(JsCallBack);
        }
    }
}
