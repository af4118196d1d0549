package com.nearme.gamecenter.sdk.base.utils.rom;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * What the device's system offers for games: whether its own game assistant (which watches
 * hang-ups itself) is there, and whether the system is too old for the plug-in's hang-up tips.
 */
public final class RomChecker {

    private static final String[] GAME_ASSISTANT_PACKAGES = {"com.oplus.games", "com.coloros.gamespaceui"};

    private RomChecker() {
    }

    /** True when the system's game assistant is installed. */
    public static boolean isSupportedRom(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        for (String pkg : GAME_ASSISTANT_PACKAGES) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
                // not this one
            }
        }
        return false;
    }

    /** True on systems older than Android 8 (O), which lack the overlay and job APIs the tips use. */
    public static boolean isLegacyRom(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }
}
