package com.nearme.gamecenter.sdk.framework.webview.auth;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.nearme.gamecenter.sdk.framework.webview.common.trusteddomains.DomainWhitelist;

import java.util.Locale;

/**
 * Decides whether a web page may read the user's data: only https pages on a trusted domain (one
 * of DomainWhitelist.DOMAINS or a sub-domain of one) are.
 */
public final class WebViewAuthUtils {

    private WebViewAuthUtils() {
    }

    /**
     * What authorisation is judged on: the address of the page in webView.
     */
    public static String getAuthInfo(WebView webView) {
        return webView == null ? null : webView.getUrl();
    }

    public static boolean isAuthorized(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (!"https".equalsIgnoreCase(uri.getScheme()) || TextUtils.isEmpty(uri.getHost())) {
            return false;
        }
        String host = uri.getHost().toLowerCase(Locale.US);
        for (String domain : DomainWhitelist.DOMAINS) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
