/*
 * Embeds web content with a transparent background, no haptic feedback and no over-scroll effect.
 * Construction applies the shared WebViewHelper settings and installs a chrome client. It also
 * installs a client that hands non-web links to ServiceLocator.openUrl and injects a stylesheet as
 * each page starts loading.
 */
package com.nearme.gamecenter.sdk.operation.widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.ui.widget.web.util.WebViewHelper;
import com.nearme.gamecenter.sdk.operation.webview.browser.NMChromeClient;
import com.nearme.gamecenter.sdk.operation.webview.browser.NMWebViewClient;

public class InnerWebView extends WebView {

    private NMChromeClient chromeClient;

    public InnerWebView(Context context) {
        this(context, null);
    }

    public InnerWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InnerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public InnerWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Clears both the color and the alpha of any background drawable so that the host layout
        // shows through.
        setBackgroundColor(0x00000000);
        if (getBackground() != null) {
            getBackground().setAlpha(0);
        }

        setupWebView();
    }

    private void setupWebView() {
        initWebSettings();

        setHapticFeedbackEnabled(false);

        // Remote debugging is turned on only for debuggable builds, and only on KitKat and later,
        // where the API exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        chromeClient = new NMChromeClient(getContext(), "");
        setWebChromeClient(chromeClient);
        setWebViewClient(new NMWebViewClient(null, getContext(), this, null));
        setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    // Returning true stops the WebView from loading the link itself. If reading or
                    // opening the URL fails, the error is logged and the request falls through to
                    // the default handling.
                    String scheme = request.getUrl().getScheme();
                    // 非http(s)链接交给外部处理
                    if (!"http".equals(scheme) && !"https".equals(scheme)) {
                        ServiceLocator.openUrl(getContext(), request.getUrl().toString());
                        return true;
                    }
                } catch (Exception e) {
                    GameLogger.logError("InnerWebView", e);
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // The CSS sets body text to white at 0.54 opacity and zeroes margins and padding.
                // It runs on every page start, so each navigation gets its own style element.
                String js = "var style = document.createElement('style');" +
                        "style.type = 'text/css';" +
                        "style.innerHTML = 'body { color: #FFFFFF; opacity: 0.54; margin: 0; padding: 0; }" +
                        "* { margin-block-start: 0;margin-block-end: 0; !important; }';" +
                        "document.head.appendChild(style);";
                InnerWebView.this.evaluateJavascript(js, null);
            }
        });
    }


    private void initWebSettings() {
        GameLogger.logDebugValues("WebFragment", new Object[]{"initWebView"});
        WebSettings settings = getSettings();
        // Force dark is turned off on Android 10 and later so that the system does not recolor the
        // page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.setForceDarkAllowed(false);
        }
        WebViewHelper.initWebViewSettings(getContext(), settings);

    }

}
