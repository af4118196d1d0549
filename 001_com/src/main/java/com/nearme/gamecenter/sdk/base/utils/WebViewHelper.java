package com.nearme.gamecenter.sdk.base.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Settings the plug-in's web pages need: JavaScript and DOM storage on, no file access.
 */
public final class WebViewHelper {

    private WebViewHelper() {
    }

    public static void initWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
    }
}
