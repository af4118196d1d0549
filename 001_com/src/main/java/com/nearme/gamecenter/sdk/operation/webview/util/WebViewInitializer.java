package com.nearme.gamecenter.sdk.operation.webview.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The settings every browser starts with: scripts (the JS bridge) and page storage on, no file
 * access.
 */
public final class WebViewInitializer {

    private WebViewInitializer() {
    }

    public static void init(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
    }
}
