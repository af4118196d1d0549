/*
 * Stand-in for the host's plug-in framework, which loads this plug-in into the game process and is
 * not rebuilt here. It lets the project's code run as an ordinary Android app.
 */
package com.nearme.plugin.framework;

import android.content.Context;
import android.content.pm.PackageInfo;

/** Reads an installed plug-in apk's version. */
public final class ApkFileParser {
    private ApkFileParser() {
    }

    public static String getVersionName(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.versionName;
    }
}
