package com.nearme.gamecenter.sdk.framework.webview.common;

/**
 * The screen hosting a web page, as the page's script drives it through WebBridge.
 */
public interface WebViewCallback {

    /**
     * The page asks to close.
     */
    void finished();

    void setPageTitle(String title);

    void hideTitle();

    boolean isFullScreen();
}
