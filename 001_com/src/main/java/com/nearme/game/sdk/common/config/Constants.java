package com.nearme.game.sdk.common.config;

/**
 * Plug-in wide settings. ENV is the server environment (0 is the release environment); the
 * versions are those this plug-in reports to the game side.
 */
public class Constants {
    public static int ENV = 0;
    public static final int SDK_JAR_VERSION = 1;
    public static final int ASSERT_PLGUIN_APK_VERSION = 1;
}
