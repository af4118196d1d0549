package com.nearme.game.sdk.common.config;

/**
 * Plug-in wide settings. ENV is the server environment (0 is the release environment); the
 * versions are the game SDK's own, 0 when unknown, so that 7001 reports the default versions
 * (GameExtendInfoInterceptor).
 */
public class Constants {
    public static int ENV = 0;
    public static final int SDK_JAR_VERSION = 0;
    public static final int ASSERT_PLGUIN_APK_VERSION = 0;
}
