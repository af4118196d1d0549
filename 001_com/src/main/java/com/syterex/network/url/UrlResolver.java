package com.syterex.network.url;

import okhttp3.HttpUrl;

/**
 * Gives the URL a request is sent to, in okhttp's canonical form; an URL okhttp cannot parse
 * comes back unchanged.
 */
public final class UrlResolver {
    private UrlResolver() {
    }

    public static String resolve(String url) {
        if (url == null) {
            return null;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        return parsed == null ? url : parsed.toString();
    }
}
