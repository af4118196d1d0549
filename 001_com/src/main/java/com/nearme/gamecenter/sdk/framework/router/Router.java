package com.nearme.gamecenter.sdk.framework.router;

import android.text.TextUtils;

/**
 * Builds the full route of a page of the SDK from its path: "/home" becomes "games://sdk/home",
 * the form the route tables register the pages under. A full route is returned unchanged.
 */
public final class Router {

    private static final String SCHEME = "games";
    public static final String HOST = "sdk";
    private static final String PREFIX = SCHEME + "://" + HOST;

    private Router() {
    }

    public static String buildPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return PREFIX;
        }
        if (path.contains("://")) {
            return path;
        }
        return PREFIX + (path.startsWith("/") ? path : "/" + path);
    }

    public static String buildUri(String path) {
        return buildPath(path);
    }

    public static String buildUrl(String path) {
        return buildPath(path);
    }

    public static String build(String path) {
        return buildPath(path);
    }

    public static String get(String path) {
        return buildPath(path);
    }

    public static String parse(String path) {
        return buildPath(path);
    }

    public static String resolve(String path) {
        return buildPath(path);
    }
}
