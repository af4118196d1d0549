/*
 * Stand-in for the user-center library's first header set (outside library): the calling app,
 * its version and the device, read from the context and the build.
 */
package com.platform.usercenter.network.header;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public final class UCHeaderHelperV1 {
    private UCHeaderHelperV1() {
    }

    public static Map<String, String> buildHeader(Context context, UCDefaultBizHeader bizHeader) {
        Map<String, String> headers = new HashMap<>();
        if (context != null) {
            headers.put("X-Client-package", context.getPackageName());
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                headers.put("X-Client-versionCode", String.valueOf(info.versionCode));
            } catch (Exception ignored) {
                // not installed under this name: no version header
            }
        }
        headers.put("X-Client-Device", Build.MODEL);
        headers.put("X-Client-OS-Version", Build.VERSION.RELEASE);
        if (bizHeader != null) {
            headers.put("X-Client-Locale", bizHeader.locale());
        }
        return headers;
    }
}
