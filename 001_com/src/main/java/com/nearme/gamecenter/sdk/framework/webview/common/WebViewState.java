package com.nearme.gamecenter.sdk.framework.webview.common;

import android.view.View;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Whether one of the plug-in's web pages is on screen: counts the tracked web views (those set up
 * through ui.widget.web.util.WebViewHelper) that are attached to a window.
 */
public final class WebViewState {

    private static final Map<WebView, Boolean> sTracked =
            Collections.synchronizedMap(new WeakHashMap<WebView, Boolean>());
    private static int sShowingCount;

    private WebViewState() {
    }

    public static synchronized boolean isWebViewShowing() {
        return sShowingCount > 0;
    }

    private static synchronized void changeShowingCount(int change) {
        sShowingCount = Math.max(0, sShowingCount + change);
    }

    /**
     * Counts webView as showing while it is attached to a window.
     */
    public static void track(WebView webView) {
        if (webView == null || sTracked.put(webView, Boolean.TRUE) != null) {
            return;
        }
        if (webView.isAttachedToWindow()) {
            changeShowingCount(1);
        }
        webView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                changeShowingCount(1);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                changeShowingCount(-1);
            }
        });
    }
}
