/*
 * Normalises oap/oaps deep links and opens them. parseUri maps empty strings to Uri.EMPTY, which
 * the scheme checks treat as no match, and parseOapsUri rewrites an oap scheme to oaps.
 * openOapsUrl and openReloadContainer append the go-back query, build a VIEW intent and hand it to
 * ActivityLauncher. The version helpers turn the ColorOS version string from DeviceUtil into a
 * major number for isColorOsAtLeast11.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.framework.router.Router;

public class UriUtil {

    public static Uri parseUri(String url) {
        // Null or empty input gives Uri.EMPTY, letting the scheme helpers short-circuit instead of
        // handling a null Uri.
        return TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
    }

    public static boolean isOapsScheme(Uri uri) {
        if (Uri.EMPTY.equals(uri)) {
            return false;
        }
        return "oaps".equalsIgnoreCase(uri.getScheme());
    }

    public static boolean isOapOrOapsScheme(Uri uri) {
        if (Uri.EMPTY.equals(uri)) {
            return false;
        }
        String scheme = uri.getScheme();
        return "oaps".equalsIgnoreCase(scheme) || "oap".equalsIgnoreCase(scheme);
    }

    public static Uri toOapsUri(Uri uri) {
        if (Uri.EMPTY.equals(uri)) {
            return uri;
        }
        if (!"oap".equalsIgnoreCase(uri.getScheme())) {
            return uri;
        }
        return uri.buildUpon().scheme("oaps").build();
    }

    public static Uri parseOapsUri(String url) {
        Uri uri = parseUri(url);
        if (isOapsScheme(uri)) {
            return uri;
        } else {
            return toOapsUri(uri);
        }
    }

    public static String appendGoBackParams(String url) {
        // Looks for ? anywhere in the string: x?a=1 becomes x?a=1&enterId=11&goback=1, and x
        // becomes x?enterId=11&goback=1. A null url throws NullPointerException.
        if (url.contains("?")) {
            url = url + "&" + "enterId=11&goback=1";
        } else {
            url = url + "?" + "enterId=11&goback=1";
        }
        return url;
    }

    public static void openReloadContainer(Context context, String url, String moduleId, String pageId) throws Exception {
        String token = SdkUtil.getToken(context);
        // Without a token the url argument is ignored, and the /container route loads a fixed
        // reload page instead. With a token, the url opens as in openOapsUrl but from the given
        // context.
        if (TextUtils.isEmpty(token)) {
            new ActivityRouteBuilder(context, Router.buildUri("/container"))
                .putExtra("BUNDLE_KEY_FRAG_URL", "games://sdk/reload_game_center")
                .putExtra("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 1)
                .putExtra("module_id", moduleId)
                .putExtra("page_id", pageId)
                .build().start();
        } else {
            Intent intent = new Intent("android.intent.action.VIEW");
            url = UriUtil.appendGoBackParams(url);
            Uri data = UriUtil.parseOapsUri(url);
            intent.setData(data);
            Bundle bundle = new Bundle();
            bundle.putInt("android.activity.windowingMode", 100);
            // NEW_TASK lets the launch start from a non-Activity context, such as the application
            // context used in openOapsUrl.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityLauncher.INSTANCE.startActivity(context, intent, bundle);
        }
    }

    public static void openOapsUrl(Context context, String url) {
        Intent intent = new Intent("android.intent.action.VIEW");
        url = UriUtil.appendGoBackParams(url);
        Uri data = UriUtil.parseOapsUri(url);
        intent.setData(data);
        Bundle bundle = new Bundle();
        bundle.putInt("android.activity.windowingMode", 100);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityLauncher.INSTANCE.startActivity(context.getApplicationContext(), intent, bundle);
    }

    public static boolean isVersionString(String versionString) {
        // Accepts V or v, then a digit, then digits or dots, where each dot must be followed by a
        // digit. V11.2 and v9 match; V11., V.1 and 11.2 do not.
        return versionString.matches("([Vv])(\\d)(\\d|\\.(?=\\d))*");
    }

    public static int parseVersionMajor(String versionString) {
        try {
            if (isVersionString(versionString)) {
                // Drops the prefix and keeps the part before the first dot, so V11.2 gives 11. A
                // null string or a number too large for int throws inside the try and yields -1,
                // as does a non-matching string.
                return Integer.parseInt(versionString.substring(1).split("\\.")[0]);
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
        return -1;
    }

    public static boolean isColorOsAtLeast11() {
        // An unparsable version gives -1 and so returns false.
        return parseVersionMajor(DeviceUtil.getColorOsVersion()) >= 11;
    }

    public static String appendQueryParam(String url, String key, String value) {
        Uri uri = UriUtil.parseUri(url);
        if (UriUtil.isOapOrOapsScheme(uri)) {
            // Only oap/oaps URLs are changed. Key and value are appended without encoding.
            if (uri.getQueryParameterNames().isEmpty()) {
                url = url + '?' + key + '=' + value;
            } else {
                url = url + '&' + key + '=' + value;
            }
        }
        return url;
    }
}
