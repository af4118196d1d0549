/*
 * Produces random device identifiers and persists each one in SharedPrefsHelper, so later calls
 * return the same value. getRandomDeviceId and getOtherImeiRandom follow the same path: return the
 * cached string, or else pass a chain of gates that each return an empty string on failure, then
 * build UUID text plus a hyphen and the current epoch milliseconds. Both share the remote switch
 * read by isRandomDeviceIdEnabled. isRealNamePath lets callers pick out real-name endpoint URLs.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import android.os.Build;
import android.text.TextUtils;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.DeviceIds;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface;
import com.belraren.ServiceLocator;

import java.util.UUID;

/**
 * 生成一个随机的字符串作为设备号
 */
public class RandomDeviceIdManager {

    private static final String TAG = "RealNameRandomDeviceManager";

    private static final String RANDOM_DEVICE_ID = "RealNameDeviceManager";
    private static final String OTHER_IMEI_RANDOM = "OtherImeiRandom";

    /**
     * Plain substring match anywhere in the URL, so query text containing these paths also counts.
     * A null url throws NullPointerException.
     */
    public static boolean isRealNamePath(String url) {
        return url.contains("/realname/register") || url.contains("/realname/national-register")
                || url.contains("/device/realname");
    }

    /**
     * 优先返回缓存的随机设备ID，条件都满足时生成新的，否则返回空字符串
     *
     * @return 设备ID
     */
    public static String getRandomDeviceId() {
        // A cached id wins before any gate runs, so once stored it is returned even if a later
        // check (device, API level, switch) would now fail.
        String cache = SharedPrefsHelper.getInstance().getString(RANDOM_DEVICE_ID);
        if (!TextUtils.isEmpty(cache)) {
            GameLogger.logInfo(TAG, "getRandomDeviceId spcache:" + cache);
            return cache;
        }
        if (!DeviceIds.hasInit()) {
            GameLogger.logInfo(TAG, "!OpenIdSDK.hasInit()");
            return "";
        }

        if (!DeviceUtil.isOppoOrRealmeOrOnPlus()) {
            GameLogger.logInfo(TAG, "!OpenIdSDK.isOplus()");
            return "";
        }

        // API 29 (Q) and above only. Below that an empty string is returned, not null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            GameLogger.logInfo(TAG, "Build.VERSION.SDK_INT < 29," + Build.VERSION.SDK_INT);
            return "";
        }

        if (!ScreenUtil.isSingleGame()) {
            GameLogger.logInfo(TAG, "!PluginConfig.isIsSingleGame()");
            return "";
        }

        if (!isRandomDeviceIdEnabled()) {
            GameLogger.logInfo(TAG, "!switchOpen()");
            return "";
        }

        return generateRandomDeviceId();
    }

    /**
     * Public and unconditional: it skips every gate and overwrites any cached id, so calling it
     * directly replaces what getRandomDeviceId returns afterwards.
     */
    public static String generateRandomDeviceId() {
        String randomId = UUID.randomUUID().toString() + "-" + System.currentTimeMillis();
        SharedPrefsHelper.getInstance().putString(RANDOM_DEVICE_ID, randomId);
        GameLogger.logInfo(TAG, "getRandomDeviceId():" + randomId);
        return randomId;
    }

    /**
     * Any exception, such as a missing service or a null switch DTO dereferenced in the chain,
     * makes the switch read as enabled, so failures fall through to generating an id.
     */
    private static boolean isRandomDeviceIdEnabled() {
        try {
            return ServiceLocator.getService(PreloadInterface.class)
                    .getSdkSwitchDto().getRandomDeviceIdEnable();
        } catch (Exception e) {
            GameLogger.logInfo(TAG, "err:" + e);
            return true;
        }
    }

    public static String getOtherImeiRandom() {
        String cache = SharedPrefsHelper.getInstance().getString(OTHER_IMEI_RANDOM);
        if (!TextUtils.isEmpty(cache)) {
            GameLogger.logInfo(TAG, "getRandomDeviceId spcache:" + cache);
            return cache;
        }
        // The reverse of the device check in getRandomDeviceId. This id has its own cache key and
        // no DeviceIds or API level check.
        if (DeviceUtil.isOppoOrRealmeOrOnPlus()) {
            GameLogger.logInfo(TAG, "!OpenIdSDK.isOplus()");
            return "";
        }

        if (!ScreenUtil.isSingleGame()) {
            GameLogger.logInfo(TAG, "!PluginConfig.isIsSingleGame()");
            return "";
        }

        if (!isRandomDeviceIdEnabled()) {
            GameLogger.logInfo(TAG, "!switchOpen()");
            return "";
        }

        // Stored under its own key and not logged, so this id and the one from getRandomDeviceId
        // coexist without overwriting each other.
        String randomId = UUID.randomUUID().toString() + "-" + System.currentTimeMillis();
        SharedPrefsHelper.getInstance().putString(OTHER_IMEI_RANDOM, randomId);
        return randomId;
    }
}
