package com.nearme.gamecenter.sdk.framework.webview.common;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Lets a page's script drive its host screen: once attached, the page sees an object named
 * {@link #JS_NAME} with finish(), setTitle(title), hideTitle() and isFullScreen(). Calls arrive on
 * the script thread and are passed to the WebViewCallback on the main thread.
 */
public class WebBridge {

    private static final String JS_NAME = "GcsdkWebBridge";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private WebView mWebView;
    private volatile WebViewCallback mCallback;

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void attach(WebView webView, WebViewCallback callback) {
        release();
        mWebView = webView;
        mCallback = callback;
        if (webView != null) {
            webView.addJavascriptInterface(this, JS_NAME);
        }
    }

    /**
     * Detaches from the web view; later calls from the page are ignored.
     */
    public void release() {
        if (mWebView != null) {
            mWebView.removeJavascriptInterface(JS_NAME);
            mWebView = null;
        }
        mCallback = null;
    }

    @JavascriptInterface
    public void finish() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                WebViewCallback callback = mCallback;
                if (callback != null) {
                    callback.finished();
                }
            }
        });
    }

    @JavascriptInterface
    public void setTitle(final String title) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                WebViewCallback callback = mCallback;
                if (callback != null) {
                    callback.setPageTitle(title);
                }
            }
        });
    }

    @JavascriptInterface
    public void hideTitle() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                WebViewCallback callback = mCallback;
                if (callback != null) {
                    callback.hideTitle();
                }
            }
        });
    }

    @JavascriptInterface
    public boolean isFullScreen() {
        WebViewCallback callback = mCallback;
        return callback != null && callback.isFullScreen();
    }
}
