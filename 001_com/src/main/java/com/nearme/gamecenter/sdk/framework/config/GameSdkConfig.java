package com.nearme.gamecenter.sdk.framework.config;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;

/**
 * Per-process settings of the login flow: whether a login has started, which delay type the
 * login success screen uses (1: the login-type delay) and whether role info is turned off. Nothing
 * in this build sets the delay type or turns role info off, so they stay 0 and false.
 */
public class GameSdkConfig {
    private static volatile boolean loginStarted;
    private static volatile int loginDelayType;
    private static volatile boolean roleInfoDisabled;

    public static void setLoginStarted(boolean started) {
        loginStarted = started;
    }

    public static int getLoginDelayType() {
        return loginDelayType;
    }

    public static boolean isRoleInfoDisabled() {
        return roleInfoDisabled;
    }

    public static String getGamePkgName() {
        return ScreenUtil.getGamePkgName();
    }
}
