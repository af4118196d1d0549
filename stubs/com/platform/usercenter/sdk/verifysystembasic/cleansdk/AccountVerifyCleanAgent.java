/*
 * Stand-in for the sign-in verify SDK's entry (outside code). The face verification page belongs
 * to the account app: with the system-clean checks (which account app is installed, at which
 * version) it opens that app's verify page with the caller's app info and a Messenger for the
 * answer; without an account app the handler at once gets a result without a ticket (a failure).
 */
package com.platform.usercenter.sdk.verifysystembasic.cleansdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.nearme.gamecenter.sdk.framework.utils.usercenter.ConstantProvider;
import com.platform.usercenter.common.util.VerifyLogUtil;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystemclean.cleansdk.AcApkInfoHelper;
import com.platform.usercenter.sdk.verifysystemclean.cleansdk.AppInfo;
import com.platform.usercenter.sdk.verifysystemclean.cleansdk.Preconditions;

import org.json.JSONObject;

public final class AccountVerifyCleanAgent {
    private static final String TAG = "AccountVerifyCleanAgent";
    public static final String KEY_RESULT = "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT";

    private AccountVerifyCleanAgent() {
    }

    /** The installed account app that can verify, null if none. */
    public static String findAccountApp(Context context) {
        String[] candidates = {
                ConstantProvider.INSTANCE.getPackageNameNewUserCenterXor8(),
                ConstantProvider.INSTANCE.getACPackageName(),
                ConstantProvider.INSTANCE.getOPPackageName()
        };
        for (String pkg : candidates) {
            if (AcApkInfoHelper.hasActivityLabel(context, pkg)) {
                return pkg;
            }
        }
        return null;
    }

    public static void startOperateVerify(Context context, VerifyBusinessParamConfig config, Handler handler) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(handler);
        String accountApp = findAccountApp(context);
        if (accountApp == null) {
            VerifyLogUtil.e(TAG, "no account app to verify with");
            sendResult(handler, "{\"code\":\"-1\",\"msg\":\"account app not installed\"}");
            return;
        }
        AppInfo appInfo = new AppInfo();
        appInfo.setPackageName(context.getPackageName());
        appInfo.setAppVersion(AcApkInfoHelper.getVersionCode(context, context.getPackageName()));
        Intent intent = new Intent(ConstantProvider.INSTANCE.getVerifyActionStr());
        intent.setPackage(accountApp);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ConstantProvider.INSTANCE.getExtraNameAppInfoXor8(), AppInfo.toJson(appInfo));
        if (config != null) {
            intent.putExtra("userToken", config.userToken);
            intent.putExtra("bizk", config.bizk);
            intent.putExtra("bizs", config.bizs);
            intent.putExtra("businessId", config.businessId);
            intent.putExtra("appId", config.appId);
            intent.putExtra("requestCode", config.requestCode);
        }
        intent.putExtra("messenger", new Messenger(handler));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            VerifyLogUtil.e(TAG, "startOperateVerify " + e.getMessage());
            sendResult(handler, "{\"code\":\"-2\",\"msg\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}");
        }
    }

    private static void sendResult(Handler handler, String json) {
        Message message = Message.obtain(handler);
        Bundle data = new Bundle();
        data.putString(KEY_RESULT, json);
        message.setData(data);
        handler.sendMessage(message);
    }
}
