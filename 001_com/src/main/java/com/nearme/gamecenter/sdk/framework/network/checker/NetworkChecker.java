package com.nearme.gamecenter.sdk.framework.network.checker;

import android.text.TextUtils;

/**
 * Decides which addresses are not sent at all: an empty address, or one that is not http(s).
 */
public final class NetworkChecker {
    private NetworkChecker() {
    }

    public static boolean shouldSkip(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        String lower = url.toLowerCase();
        return !(lower.startsWith("http://") || lower.startsWith("https://"));
    }
}
