package com.nearme.gamecenter.sdk.framework.config.store;

import android.os.Environment;

import com.nearme.gamecenter.sdk.framework.utils.ResourceUtils;

/**
 * Process-wide static holder: every caller shares one token, session id and user id, and each
 * setter replaces the previous value.
 */
public class ConfigStore {
    private static String token;
    private static String sessionId;
    private static String userId;

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        ConfigStore.token = token;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        ConfigStore.sessionId = sessionId;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        ConfigStore.userId = userId;
    }

    /** Where the saved accounts live on external storage (the account file ".Og.meta"). */
    public static String getAccountDir() {
        return ResourceUtils.getSdcardRoot() + "account";
    }

    /** Where older versions kept the token file ("open.sd_tokens"): the external storage root. */
    public static String getLegacyAccountDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
