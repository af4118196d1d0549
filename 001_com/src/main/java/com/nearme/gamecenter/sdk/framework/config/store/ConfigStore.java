package com.nearme.gamecenter.sdk.framework.config.store;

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
}
