package com.nearme.game.service.account;

import android.content.Context;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl;

/**
 * The account part's start-up environment: reads the login-page switch ("loginActivitySwitch")
 * once at start, so the cloud config holds it when the login page asks for it later.
 */
public final class AccountEnvHelper {

    private static final String TAG = "AccountEnvHelper";

    private AccountEnvHelper() {
    }

    public static void checkOldActivitySwitch(Context sdkContext) {
        CloudConfigImpl.getInstance().cloudSwitchWithCache("loginActivitySwitch", false,
                result -> GameLogger.logDebug(TAG, "loginActivitySwitch:" + result));
    }
}
