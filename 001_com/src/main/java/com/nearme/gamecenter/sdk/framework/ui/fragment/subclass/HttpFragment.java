/*
 * Shows a url in the WebView from the layout, with a LoadingView, either at once or lazily as a
 * page inside a fragment pager. newInstance builds the arguments, and onLoadData reads the url and
 * the pager flag from the bundle it is given. onBindView configures the WebView and its client
 * through WebViewHelper, and onBindData starts the load. In pager mode the load waits until
 * setUserVisibleHint reports the page visible, and isLoaded limits it to one load per instance.
 */
package com.nearme.gamecenter.sdk.framework.ui.fragment.subclass;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nearme.gamecenter.sdk.framework.R;
import com.nearme.gamecenter.sdk.framework.ui.widget.LoadingView;
import com.nearme.gamecenter.sdk.framework.ui.widget.web.util.WebViewHelper;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.WebViewUtil;
import com.platform.usercenter.BaseApp;

public class HttpFragment extends AbstractDialogFragment {


    public static final String BUNDLE_KEY_URL = "BUNDLE_KEY_URL";

    private LoadingView mLoadingView;


    private WebView mWebView;

    private String mUrl; // 加载资源地址

    private boolean mIsVisible = false;

    private boolean isLoaded = false; // 判断fragment是否已经被加载过

    private boolean isBindWithFragmentPagerAdapter = false;

    /**
     * Pager variant with title style 2 and no title text; the single string is stored under the
     * url key and becomes mUrl.
     */
    public static Fragment newInstance(String title, boolean isBindWithFragmentPagerAdapter) {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 2);
        bundle.putBoolean("BUNDLE_KEY_BIND_FRAGMENT_PAGER_ADAPTER", isBindWithFragmentPagerAdapter);
        bundle.putString(BUNDLE_KEY_URL, title); // 标题 和 url 都是一个 string
        HttpFragment httpFragment = new HttpFragment();
        httpFragment.setArguments(bundle);
        return httpFragment;
    }

    /**
     * Title style 1, with separate title text and url. No pager flag is stored, so onLoadData
     * reads false and onBindData loads the page immediately.
     */
    public static Fragment newInstance(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 1);
        bundle.putString("BUNDLE_KEY_DIALOG_TITTLE", title);
        bundle.putString(BUNDLE_KEY_URL, url);
        HttpFragment httpFragment = new HttpFragment();
        httpFragment.setArguments(bundle);
        return httpFragment;
    }


    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState;
        // Without a bundle, mUrl stays null and onBindData skips loading.
        if (bundle == null) {
            return;
        }

        mUrl = bundle.getString(BUNDLE_KEY_URL);
        isBindWithFragmentPagerAdapter = bundle.getBoolean("BUNDLE_KEY_BIND_FRAGMENT_PAGER_ADAPTER", false);

    }

    @Override
    protected void onReleaseView() {
        mWebView = null;
    }

    @Override
    protected void onReleaseData() {

    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gcsdk_framework_fragment_http_layout, container, false);
    }

    @Override
    protected void onBindView(View linkedContainer) {
        mLoadingView = (LoadingView) linkedContainer
                .findViewById(R.id.gcsdk_framework_fragment_http_lv);

        mWebView = (WebView) linkedContainer
                .findViewById(R.id.gcsdk_framework_fragment_http_wv);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        mWebView.getSettings().setJavaScriptEnabled(true);
        // BaseApp is initialised with the plugin before the WebView is bound and given its client;
        // WebViewHelper returns the configured view, which replaces the field.
        BaseApp.init(getPlugin());
        WebViewUtil.bind(getPlugin(), mWebView);
        // 设置WebViewClient
        mWebView = WebViewHelper.setWebViewClient(getContext(), mWebView, mLoadingView);
    }

    @Override
    protected void onBindData() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }

        // A pager page loads here only if it is already visible; otherwise a later
        // setUserVisibleHint(true) starts the load.
        if (isBindWithFragmentPagerAdapter) {
            loadUrl(mIsVisible);
        } else {
            WebViewHelper.loadUrl(mWebView, mUrl);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisible = isVisibleToUser;
        loadUrl(mIsVisible);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page's resume() runs only while this page is the visible one.
        if (mIsVisible) {
            WebViewUtil.execJs("javascript:if(window.resume){resume()}", mWebView);
        }
        setBackgroundDrawable(R.drawable.gcsdk_round_18_191927);
    }

    /**
     * Loads at most once, and only while visible. If loading throws, isLoaded stays false, so the
     * next visible call tries again.
     */
    private void loadUrl(boolean isCurrentFragmentVisible) {
        if (isCurrentFragmentVisible && !isLoaded) {
            try {
                WebViewHelper.loadUrl(mWebView, mUrl);
                isLoaded = true;
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
        }
    }





}
