/*
 * Prepares a WebView for the plug-in. setWebViewClient applies initWebViewSettings, which sets
 * JavaScript, DOM storage, wide viewport, no file access and a user agent suffix. It then
 * registers the view with WebViewState, wires an optional FullLoader's retry to a reload, and
 * installs a client that loads only http and https URLs itself. The client's mFailed flag ties
 * together onPageStarted, onReceivedError and onPageFinished, so a failed page keeps showing the
 * retry instead of having the loader hidden.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget.web.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nearme.gamecenter.sdk.framework.base_ui.loading.FullLoader;
import com.nearme.gamecenter.sdk.framework.webview.common.WebViewState;

/**
 * Sets up the plug-in's web views: settings, user agent, a client that keeps pages inside the view
 * and drives a loader, and tracking for WebViewState.
 */
public final class WebViewHelper {

    private WebViewHelper() {
    }

    /**
     * What the plug-in adds to the user agent: " gcsdk/" and its version name.
     */
    public static String getUserAgentString(Context context) {
        // A failed lookup or a null versionName leaves the version empty, and the result is then "
        // gcsdk/".
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            version = "";
        }
        // The leading space lets callers append the suffix directly to an existing user agent.
        return " gcsdk/" + version;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebViewSettings(Context context, WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        String userAgent = settings.getUserAgentString();
        String extra = getUserAgentString(context);
        // With no existing agent, the trimmed suffix becomes the whole agent. The contains check
        // uses the trimmed suffix so that repeated calls on the same settings do not append it
        // twice.
        if (userAgent == null) {
            settings.setUserAgentString(extra.trim());
        } else if (!userAgent.contains(extra.trim())) {
            settings.setUserAgentString(userAgent + extra);
        }
    }

    public static WebView setWebViewClient(Context context, WebView webView) {
        return setWebViewClient(context, webView, null);
    }

    /**
     * Sets up webView and gives it a client that opens http(s) links inside it and, when a loader
     * is given, shows it while a page loads and offers a retry, which reloads, when the page fails.
     */
    public static WebView setWebViewClient(Context context, final WebView webView, final FullLoader loader) {
        if (webView == null) {
            return null;
        }
        initWebViewSettings(context, webView.getSettings());
        WebViewState.track(webView);
        if (loader != null) {
            // Showing the loader before reload gives instant feedback; onPageStarted will show it
            // again when loading begins.
            loader.setErrorOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loader.showLoading();
                    webView.reload();
                }
            });
        }
        webView.setWebViewClient(new WebViewClient() {
            // One flag per client, so one per WebView set up here; it is reset at every page
            // start.
            private boolean mFailed;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String scheme = request.getUrl().getScheme();
                // Returns false for http and https, so the view loads them itself. It returns true
                // for any other scheme, so the view does not load that URL, and nothing here opens
                // it elsewhere.
                return !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mFailed = false;
                if (loader != null) {
                    loader.showLoading();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can follow a main-frame error; checking mFailed keeps the retry
                // shown instead of hiding the loader.
                if (loader != null && !mFailed) {
                    loader.hideLoading();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors in subresources such as images or scripts are ignored; only a failed main
                // document marks the page as failed.
                if (request.isForMainFrame()) {
                    mFailed = true;
                    if (loader != null) {
                        loader.showRetry();
                    }
                }
            }
        });
        return webView;
    }

    public static void loadUrl(WebView webView, String url) {
        // A null view or a null or empty URL does nothing.
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        webView.loadUrl(url);
    }
}
