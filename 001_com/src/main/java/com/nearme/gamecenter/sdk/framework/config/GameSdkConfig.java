package com.nearme.gamecenter.sdk.framework.config;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;

/**
 * Per-process settings of the login flow: whether a login has started, which delay type the
 * login success screen uses (1: the login-type delay) and whether role info is turned off.
 */
public class GameSdkConfig {
    private static volatile boolean loginStarted;
    private static volatile int loginDelayType;
    private static volatile boolean roleInfoDisabled;

    public static void setLoginStarted(boolean started) {
        loginStarted = started;
    }

    public static boolean isLoginStarted() {
        return loginStarted;
    }

    public static int getLoginDelayType() {
        return loginDelayType;
    }

    public static void setLoginDelayType(int type) {
        loginDelayType = type;
    }

    public static boolean isRoleInfoDisabled() {
        return roleInfoDisabled;
    }

    public static void setRoleInfoDisabled(boolean disabled) {
        roleInfoDisabled = disabled;
    }

    public static String getGamePkgName() {
        return ScreenUtil.getGamePkgName();
    }
}
