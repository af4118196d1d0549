package com.nearme.gamecenter.sdk.framework.network.common;

import java.util.Locale;

/**
 * Values the device sends along with its requests.
 */
public final class NetworkParams {
    private NetworkParams() {
    }

    /**
     * The device locale as language-country, e.g. "zh-CN".
     */
    public static String getLocale() {
        return Locale.getDefault().toLanguageTag();
    }
}
