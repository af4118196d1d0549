package com.nearme.gamecenter.sdk.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;

/**
 * Readies what a plug-in screen needs when it is created: the preferences and the plug-in's
 * context (for a screen started before the service's init), and whether the device lays screens
 * out as a tablet.
 */
public final class ActivityInitHelper {

    public static final ActivityInitHelper instance = new ActivityInitHelper();

    private static final int TABLET_MIN_WIDTH_DP = 600;

    private ActivityInitHelper() {
    }

    public void init(Activity activity) {
        if (activity == null) {
            return;
        }
        Context app = activity.getApplicationContext() != null ? activity.getApplicationContext() : activity;
        SharedPrefsHelper.init(app);
        if (SdkUtil.getApplicationContext() == null) {
            SdkUtil.setAppContext(app);
        }
        Configuration config = activity.getResources().getConfiguration();
        ScreenUtil.isTablet = config.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
        ScreenUtil.isPhoneLayout = !ScreenUtil.isTablet;
    }
}
