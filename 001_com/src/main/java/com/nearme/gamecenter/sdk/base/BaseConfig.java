package com.nearme.gamecenter.sdk.base;

import com.nearme.game.sdk.common.config.Constants;

/**
 * Process-wide settings of the plug-in: debug switches, the origin and secret of the quick-game
 * and recommendation entries, and flags the screens share. The setters keep the fields that name
 * the same setting in step.
 */
public final class BaseConfig {
    /** The alternative code a server answer carries on success. */
    public static final String ALT_SUCCESS_CODE = "0";
    public static String altSuccessCode = ALT_SUCCESS_CODE;

    public static boolean debugMode = false;
    public static boolean debugEnabled = false;
    public static boolean isDebug = false;

    public static String QUICK_GAME_ORIGIN = "";
    public static String QUICK_GAME_SECRET = "";
    public static String recommendOrigin = "";
    public static String recommendSecret = "";
    public static String assistSecret = "";

    public static String riskScene = "";
    public static boolean needReportLoad = true;
    public static boolean leisureJumped = false;
    public static boolean isEventEnabled = false;
    public static boolean isLoggedIn = false;
    public static boolean onePlusFlag = false;
    public static boolean pluginLogin = false;
    public static String sourcePkgName = "";
    public static String sourceAppId = "";

    private BaseConfig() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
        debugEnabled = debug;
        isDebug = debug;
    }

    public static void setOrigin(String origin) {
        QUICK_GAME_ORIGIN = origin;
    }

    public static void setSecret(String secret) {
        QUICK_GAME_SECRET = secret;
    }

    public static void setAssistSecret(String secret) {
        assistSecret = secret;
    }

    public static void setOnePlusFlag(boolean flag) {
        onePlusFlag = flag;
    }

    public static void setPluginLogin(boolean login) {
        pluginLogin = login;
    }

    /**
     * Whether the server environment is a test one (Constants.ENV not 0).
     */
    public static boolean isTestEnv() {
        return Constants.ENV != 0;
    }
}
