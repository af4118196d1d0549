package com.nearme.gamecenter.sdk.framework.utils;

import android.app.Activity;
import android.content.Context;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.plugin.framework.activity.PluginActivity;

/**
 * SdkUtil's context and exit helpers and the game's orientation, under the name the payment and
 * anti-addiction screens use.
 */
public final class AppUtil {

    private AppUtil() {
    }

    public static Context getSdkContext() {
        return SdkUtil.getSdkContext();
    }

    public static Context getAppContext() {
        return ContextUtil.getAppContext();
    }

    /** True when the game runs in landscape. */
    public static boolean isLandscape() {
        return ScreenUtil.isLandscape();
    }

    public static void exitGame(PluginActivity activity, Activity launcher) {
        SdkUtil.exitGame(activity, launcher);
    }
}
