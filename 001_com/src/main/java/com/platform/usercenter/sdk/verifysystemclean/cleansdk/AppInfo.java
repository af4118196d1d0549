/*
 * Holds a package name and an integer version and converts them to and from JSON. fromGson reads
 * only the two keys named by the static fields. toJson writes those same keys plus two more.
 */
package com.platform.usercenter.sdk.verifysystemclean.cleansdk;

import android.text.TextUtils;

import com.nearme.gamecenter.sdk.framework.utils.usercenter.ConstantProvider;
import com.platform.usercenter.common.util.VerifyLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用的包名与版本号信息
 */
public class AppInfo {
    /**
     * Key names shared by fromGson and toJson; they are non-final statics, so reassigning one
     * changes the keys both methods use.
     */
    public static String packageNameStr = "packageName";
    public static String appVersionStr = "appVersion";
    public String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public static AppInfo fromGson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        AppInfo info = new AppInfo();

        try {
            JSONObject jSONObject = new JSONObject(json);

            // isNull treats a missing key and a JSON null alike, so each key is optional and
            // leaves its field at the default (null name, version 0).
            if (!jSONObject.isNull(packageNameStr) && jSONObject.get(packageNameStr) != JSONObject.NULL) {
                info.setPackageName(jSONObject.getString(packageNameStr));
            }

            if (!jSONObject.isNull(appVersionStr) && jSONObject.get(appVersionStr) != JSONObject.NULL) {
                // The version is read as a string and parsed, so both 12 and "12" work; a value
                // like "1.2" is logged and leaves appVersion at 0 without failing the parse.
                try {
                    info.appVersion = Integer.parseInt(jSONObject.getString(appVersionStr));
                } catch (Exception e) {
                    VerifyLogUtil.e("AppInfo", e.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON drops the partly built object and returns null.
            return null;
        }

        return info;
    }

    public static String toJson(AppInfo info) {
        if (info == null) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            // The first ConstantProvider key repeats the package name; the second is always
            // written with an empty string.
            jSONObject.put(ConstantProvider.getProviderNameAppCodXor8(), info.getPackageName());
            jSONObject.put(ConstantProvider.getProviderSecreXor8(), "");

            jSONObject.put(packageNameStr, info.getPackageName());
            jSONObject.put(appVersionStr, info.getAppVersion());
            return jSONObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public int appVersion;
}
