package com.nearme.cache;

import android.text.TextUtils;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfo;
import com.nearme.gamecenter.sdk.framework.utils.AppInfoSerializer;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;

/**
 * The role (alt) last chosen in the current game, kept in memory and in the preferences, so it is
 * still known after the plug-in process restarts (e.g. to pick the same role again, or to give a
 * role id to a payment).
 */
public final class AltInfoCache {

    private static final String KEY_PREFIX = "gcsdk_cached_alt_info_";
    private static AltInfo sAltInfo;
    private static String sGamePkg;

    private AltInfoCache() {
    }

    private static String key() {
        return KEY_PREFIX + ScreenUtil.getGamePkgName();
    }

    public static synchronized void save(AltInfo altInfo) {
        sAltInfo = altInfo;
        sGamePkg = ScreenUtil.getGamePkgName();
        SharedPrefsHelper.getInstance().putString(key(), altInfo == null ? null : AppInfoSerializer.toJson(altInfo));
    }

    /** The saved role as the preferences hold it, null when none was saved. */
    public static synchronized AltInfo load() {
        String json = SharedPrefsHelper.getInstance().getString(key());
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return AppInfoSerializer.parse(json, AltInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** The role saved for the current game: the one in memory, else the one in the preferences. */
    public static synchronized AltInfo get() {
        String pkg = ScreenUtil.getGamePkgName();
        if (sAltInfo == null || !TextUtils.equals(sGamePkg, pkg)) {
            sAltInfo = load();
            sGamePkg = pkg;
        }
        return sAltInfo;
    }

    public static AltInfo getCurrentAltInfo() {
        return get();
    }

    public static AltInfo getAltInfo() {
        return get();
    }

    public static synchronized void clear() {
        sAltInfo = null;
        sGamePkg = null;
        SharedPrefsHelper.getInstance().remove(key());
    }
}
