/*
 * Drives a WebView's page lifecycle: the constructor applies the view's settings, a failed page is
 * kept hidden while a FullLoader retry state is shown, and this client decides which navigations
 * stay inside the view. onReceivedError records the failing URL and hides the view. onPageStarted
 * and onPageFinished then compare each URL with that record and either call error() or reveal the
 * page and hide the loader. Navigations starting with oaps go to UriUtil.openReloadContainer,
 * other non-file URLs are reloaded in the same view, and SSL errors cancel the load.
 */
package com.nearme.gamecenter.sdk.operation.webview.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nearme.gamecenter.sdk.framework.base_ui.loading.FullLoader;
import com.nearme.gamecenter.sdk.framework.utils.UriUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.operation.WebviewFragment;

import java.util.regex.Pattern;

public class NMWebViewClient extends WebViewClient {

    private Context mContext;
    /**
     * Optional, and every use is null-checked; without it a failure still hides the view, but no
     * retry UI is shown.
     */
    private FullLoader mFullLoader;
    private WebView mWebView;
    private WebviewFragment mWebviewFragment;

    /**
     * 该域名下是否有错误页面
     */
    private boolean hasErrorPage = false;
    /**
     * 上次出错的网页地址
     */
    private String tempErrorUrl = "";

    /**
     * Called after a retry click has started the reload; set through setRetryListener and may stay
     * null.
     */
    private RetryListener mRetryListener;

    private final Pattern ACCEPTED_URI_SCHEMA = Pattern.compile("(?i)" + "((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):)"
            + "(.*)");

    /**
     * Receives every finished URL that starts with file or http, whether that page went to error()
     * or was revealed.
     */
    private PageFinishListener mPageFinishListener;


    public NMWebViewClient(FullLoader fullLoader, Context context, WebView webView) {
        this(fullLoader, context, webView, null);
    }

    public NMWebViewClient(FullLoader fullLoader, Context context, WebView webView, WebviewFragment webviewFragment) {
        this(fullLoader, context, webView, webviewFragment, null);
    }

    /**
     * Settings are applied here, so webView must be non-null, and every client built for a view
     * sets these values on it again.
     */
    public NMWebViewClient(FullLoader fullLoader, Context context, WebView webView, WebviewFragment webviewFragment, PageFinishListener l) {
        this.mPageFinishListener = l;
        this.mContext = context;
        this.mWebView = webView;
        this.mFullLoader = fullLoader;
        this.mWebviewFragment = webviewFragment;
        initWebViewSettings(webView.getSettings());
    }

    /**
     * JavaScript and DOM storage are enabled while file and content access are disabled. The
     * deprecated app cache calls run only below Android 12 (S).
     */
    private void initWebViewSettings(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
            webSettings.setAppCachePath(mContext.getDir("cache", Context.MODE_PRIVATE).getPath());
            webSettings.setAppCacheEnabled(true);
        }
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setNeedInitialFocus(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
    }


    /**
     * Puts the loader into its retry state for a failed page; loading is stopped and history
     * cleared so back navigation has nothing to return to. The click handler does nothing for file
     * URLs. Otherwise it clears hasErrorPage before reloading, so the next onPageFinished for that
     * URL reveals the page unless onReceivedError fires again. It reloads tempErrorUrl when that
     * is non-empty and falls back to the url passed in.
     */
    private void error(WebView view, final String url) {
        view.stopLoading();
        view.clearHistory();
        if (mFullLoader != null) {
            mFullLoader.showRetry();
            mFullLoader.setErrorOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (url.startsWith("file")) {
                        return;
                    }
                    hasErrorPage = false;
                    if (!TextUtils.isEmpty(tempErrorUrl)) {
                        view.loadUrl(tempErrorUrl);
                    } else {
                        view.loadUrl(url);
                    }
                    mFullLoader.showLoading();
                    if (mRetryListener != null) {
                        mRetryListener.onRetry();
                    }
                }
            });
        }
    }

    /**
     * A page that failed earlier is put straight back into the retry state as soon as the same URL
     * starts again, and error() stops that load at once.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (hasErrorPage && tempErrorUrl.equals(url)) {
            error(view, tempErrorUrl);
        }
    }


    /**
     * Every resource URL the page loads, not just the top-level one, is passed to the fragment's
     * title refresh when a fragment was given.
     */
    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);

        if (mWebviewFragment != null) {
            mWebviewFragment.refreshTitleArea(url);
        }
    }

    /**
     * Only URLs starting with file or http (which also matches https) are handled; any other
     * scheme is ignored, including the listener call. A file page is made visible but leaves the
     * loader showing, because only http URLs hide it.
     */
    @Override
    public void onPageFinished(WebView view, final String url) {
        if (url.startsWith("file") || url.startsWith("http")) {
            if (hasErrorPage && (tempErrorUrl != null && tempErrorUrl.equals(url))) {
                error(view, url);
            } else {
                mWebView.setVisibility(View.VISIBLE);
                if (mFullLoader != null && url.startsWith("http")) {
                    mFullLoader.hideLoading();
                }
            }
            if (mPageFinishListener != null) {
                mPageFinishListener.onPageFinished(url);
            }
        }
    }

    /**
     * The three writes arm onPageStarted and onPageFinished, which act only when a later URL
     * equals failingUrl exactly.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.hasErrorPage = true;
        mWebView.setVisibility(View.GONE);
        this.tempErrorUrl = failingUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            if (request.getUrl().toString() != null && request.getUrl().toString().startsWith("oaps")) {
                try {
                    UriUtil.openReloadContainer(mContext, request.getUrl().toString(), null, null);
                    return true;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } else if (request.getUrl().toString() != null && !request.getUrl().toString().startsWith("file:///")) {
                view.loadUrl(request.getUrl().toString());
                return true;
            } else
                return super.shouldOverrideUrlLoading(view, request.getUrl().toString());
        } catch (Exception e) {
            ExceptionLogger.printException(e);
        }
        return false;
    }

    /**
     * Same routing as the request overload, but here a failure in openReloadContainer leaves the
     * method as a RuntimeException instead of being logged, and a null url goes to the default
     * handling.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith("oaps")) {
            try {
                UriUtil.openReloadContainer(mContext, url, null, null);
                return true;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else if (url != null && !url.startsWith("file:///")) {
            view.loadUrl(url);
            return true;
        } else
            return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view,
                                          final HttpAuthHandler handler, final String host,
                                          final String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    /**
     * The SSL problem is only logged; cancel() aborts the load, so a page with a certificate error
     * is not shown.
     */
    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler,
                                   final SslError error) {
        Log.e("GameCenterSDK",error.toString());
        handler.cancel();
    }

    public void setRetryListener(RetryListener retryListener) {
        this.mRetryListener = retryListener;
    }


    public interface RetryListener {
        void onRetry();
    }

    /**
     * setHasErrorPage and setTempErrorUrl let callers arm or clear the error record by hand; for
     * example, setHasErrorPage(false) before a reload lets the next finish reveal the page.
     */
    public void setHasErrorPage(boolean hasErrorPage) {
        this.hasErrorPage = hasErrorPage;
    }

    public void setTempErrorUrl(String tempErrorUrl) {
        this.tempErrorUrl = tempErrorUrl;
    }

    public interface PageFinishListener {
        void onPageFinished(String url);
    }


}
