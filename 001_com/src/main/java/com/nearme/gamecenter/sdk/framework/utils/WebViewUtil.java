package com.nearme.gamecenter.sdk.framework.utils;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Common set-up of the framework's web screens and running script in them.
 */
public class WebViewUtil {

    /** Turns on what the framework's pages need: script and DOM storage. */
    public static void bind(Context context, WebView webView) {
        if (context == null || webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /** Runs a "javascript:..." snippet in the current page, on the view's thread. */
    public static void execJs(final String js, final WebView webView) {
        if (webView == null || js == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, null);
            }
        });
    }
}
