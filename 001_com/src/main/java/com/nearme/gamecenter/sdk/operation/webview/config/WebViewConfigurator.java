/*
 * Prepares a NearmeBrowser for display with a transparent background, UTF-8 default text encoding,
 * wide viewport off and a new NMWebViewClient that has no loader. A preloadUrl starting with http,
 * which includes https, is loaded as a URL. Any other non-empty text is rendered as inline HTML,
 * and an empty or null value loads nothing.
 */
package com.nearme.gamecenter.sdk.operation.webview.config;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.nearme.gamecenter.sdk.base.ContextHolder;
import com.nearme.gamecenter.sdk.operation.webview.browser.NMWebViewClient;
import com.nearme.gamecenter.sdk.operation.webview.browser.NearmeBrowser;

public class WebViewConfigurator extends ContextHolder<Context> {

    /**
     * @param context context
     */
    public WebViewConfigurator(Context context) {
        super(context);
    }

    public NearmeBrowser configure(Context context, NearmeBrowser webView, String preloadUrl) {
        webView.setBackgroundColor(0);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUseWideViewPort(false);
        // The client gets the context argument, not the context given to the constructor.
        NMWebViewClient webViewClient = new NMWebViewClient(null, context, webView);
        webView.setWebViewClient(webViewClient);
        if (!TextUtils.isEmpty(preloadUrl)) {
            if (preloadUrl.startsWith("http")) {
                webView.loadUrl(preloadUrl);
            } else {
                webView.loadDataWithBaseURL(null, preloadUrl, "text/html", "utf-8", null);
            }
        }
        return webView;
    }
}
