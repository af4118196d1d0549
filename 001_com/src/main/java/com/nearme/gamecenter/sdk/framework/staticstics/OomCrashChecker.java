/*
 * Decides whether a crash text is an OutOfMemoryError from one hard-coded game package. It returns
 * true only when exInfo is non-empty, contains java.lang.OutOfMemoryError, and
 * ScreenUtil.getPackageName() equals that package.
 */
package com.nearme.gamecenter.sdk.framework.staticstics;

import android.text.TextUtils;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;

public class OomCrashChecker {
    private static final String TAG = "CrashUtil";

    public static boolean isSkyOutOfMemory(String exInfo) {
        if (TextUtils.isEmpty(exInfo)) {
            GameLogger.logInfo(TAG, "isSkyOOM::exInfo is empty");
            return false;
        } else if (!exInfo.contains("java.lang.OutOfMemoryError") || !"com.netease.sky.nearme.gamecenter".equals(ScreenUtil.getPackageName())) {
            return false;
        } else {
            return true;
        }
    }
}
