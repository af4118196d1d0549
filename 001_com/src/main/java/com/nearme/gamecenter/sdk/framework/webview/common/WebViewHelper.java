package com.nearme.gamecenter.sdk.framework.webview.common;

/**
 * Web page state for screens outside the web package.
 */
public final class WebViewHelper {

    private WebViewHelper() {
    }

    /**
     * Whether one of the plug-in's web pages is on screen; see WebViewState.
     */
    public static boolean isWebViewActive() {
        return WebViewState.isWebViewShowing();
    }
}
