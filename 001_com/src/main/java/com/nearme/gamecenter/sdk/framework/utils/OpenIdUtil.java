package com.nearme.gamecenter.sdk.framework.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.gamecenter.sdk.base.IDataCallback;
import com.nearme.gamecenter.sdk.framework.data.DeviceIds;

/**
 * The device's open id: the OUID when the device lets it be used, else the DUID. The answer
 * comes through the callback; a device that gives neither fails.
 */
public final class OpenIdUtil {

    private OpenIdUtil() {
    }

    public static void fetchOpenId(Context context, IDataCallback<String, Exception> callback) {
        DeviceIds.init(context, null);
        String openId = DeviceIds.isOuidStatus() && !TextUtils.isEmpty(DeviceIds.getOuid())
                ? DeviceIds.getOuid() : DeviceIds.getDuid();
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(openId)) {
            callback.onFailed(new Exception("the device gives no open id"));
        } else {
            callback.onSuccess(openId);
        }
    }
}
