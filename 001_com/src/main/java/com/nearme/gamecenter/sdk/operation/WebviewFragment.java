/*
 * Shows one web page inside the SDK, either embedded in the fragment container or as a
 * dialog-style page when the auto_show argument is set. onCreate reads the full-screen and
 * animation choices. onCreateView calls readArguments before initViews, because the title, back
 * icon, jump button and hint setup all read the fields it fills. initViews wires the NearmeBrowser
 * with its Chrome client, page client and two JavaScript bridges, and only then does loadPage load
 * the URL. Close, back and the standalone close icon all end in closePage.
 */
package com.nearme.gamecenter.sdk.operation;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.callback.ClickCallback;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.oaps.GcLauncherManager;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.fragment.AutoShowFragment;
import com.nearme.gamecenter.sdk.framework.ui.widget.LoadingView;
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.notice.OperaAdActivity;
import com.nearme.gamecenter.sdk.operation.webview.browser.NMActionHandler;
import com.nearme.gamecenter.sdk.operation.webview.browser.NMChromeClient;
import com.nearme.gamecenter.sdk.operation.webview.browser.NMWebViewClient;
import com.nearme.gamecenter.sdk.operation.webview.browser.NearmeBrowser;
import com.nearme.gamecenter.sdk.operation.webview.util.UiThreadHelper;

import java.io.File;
import java.util.Date;

/**
 * 通用webview展示
 */
public class WebviewFragment extends AutoShowFragment {

    private ImageView closeImage;
    private NearmeBrowser browser;
    /**
     * Title from arguments; initViews also compares it with gcsdk_ad_title to hide the gradual
     * overlay.
     */
    private String title;
    /**
     * After readArguments this is either an http or https address or a file URL for the bundled
     * index page.
     */
    private String url;
    private LoadingView loadingView;
    private TextView jumpButton;
    private String jumpUrl;
    private int jumpType;
    private long jumpId;
    private NMWebViewClient webViewClient;
    private NMActionHandler actionHandler;
    private NMChromeClient chromeClient;
    /**
     * Whether the title shows a back icon; true when the argument is absent.
     */
    private boolean showBackImg;

    private boolean hideTitle;
    private boolean showBottomHint;
    private UserActionHandler userActionHandler;
    private View gradualView;
    private boolean fullScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fullScreen = getArguments().getBoolean("KEY_WEB_FULL_SCREEN");
        }
        // Auto-shown and full-screen pages skip the custom enter and exit animators, so
        // onCreateAnimator defers to the superclass.
        if (getArguments() != null && (getArguments().getBoolean("auto_show") || fullScreen)) {
            mShowAnim = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = _getLayoutInflater().inflate(R.layout.gcsdk_web_layout, container, false);
        this.readArguments();
        initViews(view);
        loadPage();
        // Counts an ad-page view (8013) when the URL contains ApiUrls.adUrl; the empty check
        // matters because contains with an empty string is always true.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(ApiUrls.adUrl)) {
            if (url.contains(ApiUrls.adUrl)) {
                StatHelper.reportFlag(getActivity(), "100165", "8013", null, false);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Auto-shown pages get the dialog background; embedded ones get plain white.
        if (getArguments().getBoolean("auto_show")) {
            setUpDialogBackground(view);
        } else {
            view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        if (fullScreen) {
            // Full-screen stretches both dimensions of the view's existing layout params to
            // MATCH_PARENT.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Custom in and out animators apply only while mShowAnim is still true and an activity is
        // attached.
        if (!mShowAnim) {
            return super.onCreateAnimator(transit, enter, nextAnim);
        } else if (mActivity == null) {
            return super.onCreateAnimator(transit, enter, nextAnim);

        } else {
            int inId = com.nearme.gamecenter.sdk.base.R.animator.gcsdk_fragment_in;
            int outId = com.nearme.gamecenter.sdk.base.R.animator.gcsdk_fragment_out;
            return enter ? AnimatorInflater.loadAnimator(mActivity, inId) : AnimatorInflater
                    .loadAnimator(mActivity, outId);
        }
    }

    /**
     * Without a bundle every field keeps its default, so url stays null and loadPage loads
     * nothing.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            showBackImg = bundle.getBoolean("KEY_WEB_SHOW_BACK_IMG", true);
            title = bundle.getString("KEY_WEB_TITLE");
            url = bundle.getString("KEY_WEB_URL");
            hideTitle = bundle.getBoolean("KEY_WEB_HIDE_TITLE", false);
            showBottomHint = bundle.getBoolean("KEY_WEB_SHOW_BOTTOM_HINT", false);
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                String localUrl = buildLocalUrlPrefix();

                localUrl = localUrl + "appId=" + ScreenUtil.getAppId()
                        + "&" + url;
                url = localUrl;
                GameLogger.logDebug("URL", "local url = " + localUrl);
            }
            jumpUrl = bundle.getString("KEY_WEB_BTN_JUMP_URL");
            // A missing jump type or jump id reads as 0.
            jumpType = bundle.getInt("KEY_WEB_BTN_JUMP_TYPE");
            jumpId = bundle.getLong("KEY_WEB_BTN_JUMP_ID", 0);
        }
    }

    /**
     * Uses the activity's files directory and falls back to /data/data/<package>/files if the
     * activity is null or the call fails. The result ends in ?, so the caller can append
     * parameters.
     */
    public String buildLocalUrlPrefix() {
        String dir = null;
        try {
            File rootFile = getActivity().getFilesDir();
            if (rootFile != null) {
                dir = rootFile.getAbsolutePath();
            }
        } catch (Exception e) {
            dir = null;
        }
        if (TextUtils.isEmpty(dir)) {
            dir = "/data/data/" + ScreenUtil.getPackageName() + "/files";
        }
        dir = "file://" + dir + "/html/index.html?";
        return dir;
    }

    /**
     * Only auto-shown pages redraw; the back icon is forced on while the browser has history,
     * otherwise showBackImg decides. The stored title is used, not the argument.
     */
    public void refreshTitleArea(String title) {
        if (browser == null || getView() == null || getArguments() == null) {
            return;
        }
        if (getArguments().getBoolean("auto_show")) {
            if (!browser.canGoBack()) {
                initTitleArea(getView(), this.title, showBackImg, true);
            } else {
                initTitleArea(getView(), this.title, true, true);
            }
        }
    }

    private void initViews(View view) {
        // Looked up first because initTitleArea shows closeImage and sets its listener when
        // hideTitle is set.
        closeImage = (ImageView) view.findViewById(R.id.no_title_close);

        // Must run before the ad title check below, which uses the gradualView this call assigns.
        initJumpButton(view);
        if (getArguments() != null && getArguments().getBoolean("auto_show")) {
            initTitleArea(view, title, showBackImg, true);
        } else {
            initTitleArea(view, title, showBackImg, false);
        }

        browser = (NearmeBrowser) view.findViewById(R.id.webview);
        // Zero is fully transparent, so the background set in onViewCreated shows through.
        browser.setBackgroundColor(0); // 透明背景

        loadingView = (LoadingView) view.findViewById(R.id.loading_view);

        final WebSettings webSettings = browser.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUseWideViewPort(false);
        webSettings.setAllowContentAccess(false);
        // The Chrome client receives the already resolved url, which is why readArguments runs
        // before initViews.
        chromeClient = new NMChromeClient(mActivity, url);
        browser.setWebChromeClient(chromeClient);
        webViewClient = new NMWebViewClient(loadingView, mActivity, browser, this);
        browser.setWebViewClient(webViewClient);
        actionHandler = new NMActionHandler(mActivity, browser);
        // Page scripts reach actionHandler as window.android and userActionHandler as window.user.
        browser.addJavascriptInterface(actionHandler, "android");
        userActionHandler = new UserActionHandler();
        browser.addJavascriptInterface(userActionHandler, "user");
        browser.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Hardware back walks the web history first and acts on the down event only, so
                // one press steps once; at the first page, false lets the activity handle back.
                if (KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_DOWN == event.getAction() && browser
                        .canGoBack()) {
                    browser.goBack();
                    return true;
                }
                return false;
            }
        });

        // equals with a null title is false, so untitled pages keep the overlay.
        if (mActivity.getString(R.string.gcsdk_ad_title).equals(this.title)) {
            gradualView.setVisibility(View.GONE);
        }

    }

    /**
     * Bridge methods run on a WebView background thread, so view changes are posted to the UI
     * thread.
     */
    public class UserActionHandler {
        @JavascriptInterface
        public void refreshPage() {
        }

        @JavascriptInterface
        public void dismissProgressBar() {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Hides the button together with its gradual overlay and drops the listener, so a hidden
     * button cannot fire.
     */
    private void hideJumpButton() {
        jumpButton.setVisibility(View.GONE);
        gradualView.setVisibility(View.GONE);
        jumpButton.setOnClickListener(null);
    }

    private void initJumpButton(View view) {
        jumpButton = (TextView) view.findViewById(R.id.jump_btn);
        gradualView = view.findViewById(R.id.gcsdk_web_gradual);

        // A jump cannot work without OAPS support when DeviceUtil.isOversea is false, so the
        // button is hidden; the toast appears only if a jump URL was supplied.
        if (!GcLauncherManager.isOapsSupported(mActivity) && !DeviceUtil.isOversea()) {
            hideJumpButton();
            if (mActivity != null && !TextUtils.isEmpty(jumpUrl)) {
                ToastUtil.showToastById(mActivity, R.string.gcsdk_can_not_jump_gc);
            }
        } else if (!TextUtils.isEmpty(jumpUrl)) {
            jumpButton.setVisibility(View.VISIBLE);
            // A failed jump hides the button; a started one reports event 5602 with jumpId.
            ClickCallback callback = new ClickCallback() {
                @Override
                public void onJumpFailed() {
                    hideJumpButton();
                }

                @Override
                public void onJump() {
                    StatHelper.reportWithSub(getActivity(),
                            "100156",
                            "5602",
                            String.valueOf(jumpId), true, "", null, true);
                }
            };
            jumpButton.setOnClickListener(
                    new JumpClickListener(jumpType, jumpUrl, mActivity, "sdk_act", callback, 0L));
        } else {
            hideJumpButton();
        }
        // 执行不在提示处理
        final CheckBox box = (CheckBox) view.findViewById(R.id.no_more_show);
        // The do-not-show box appears only on auto-shown pages that asked for the bottom hint.
        if (showBottomHint && getArguments() != null && getArguments().getBoolean("auto_show")) {
            box.setVisibility(View.VISIBLE);
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Runs on every change, checked or unchecked: it removes the stored flag and
                    // records the current time in milliseconds.
                    SharedPrefsHelper.getInstance().remove("no_more_show_this_opera_ad");
                    SharedPrefsHelper.getInstance().putLong("no_more_show_this_opera_ad_time", new Date().getTime());
                }
            });
        } else {
            box.setVisibility(View.GONE);
        }
    }

    private void loadPage() {
        if (!TextUtils.isEmpty(url)) {
            browser.loadUrl(url);
        }
    }

    @Override
    protected void initTitleArea(View view, String title, boolean hasBack, boolean autoShow) {
        // With hideTitle, the whole title area is hidden and the standalone close icon takes over.
        if (hideTitle) {
            View titleView = view.findViewById(R.id.title_area);
            titleView.setVisibility(View.GONE);

            closeImage.setVisibility(View.VISIBLE);
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(ApiUrls.adUrl)) {
                        if (url.contains(ApiUrls.adUrl)) {
                            // Every close path reports 8015 for ad pages, with the same
                            // empty-string guard as the 8013 report.
                            StatHelper.reportFlag(getActivity(), "100165", "8015", null, false);
                        }
                    }
                    closePage();
                }
            });
        } else {
            super.initTitleArea(view, title, hasBack, autoShow);
            // Back and close are looked up after the superclass draws the title area; their
            // listeners are set only when an activity is attached.
            mBack = (ImageView) view.findViewById(R.id.back);
            mClose = (ImageView) view.findViewById(R.id.close);

            if (mActivity != null) {
                // 实现点击关闭,退出整个界面
                mClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(ApiUrls.adUrl)) {
                            if (url.contains(ApiUrls.adUrl)) {
                                StatHelper.reportFlag(getActivity(), "100165", "8015", null, false);
                            }
                        }
                        closePage();
                    }
                });

                //点击返回键,关闭网页.
                mBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back steps through web history and closes the page only from the first
                        // entry.
                        if (browser != null && browser.canGoBack()) {
                            browser.goBack();
                        } else {
                            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(ApiUrls.adUrl)) {
                                if (url.contains(ApiUrls.adUrl)) {
                                    StatHelper.reportFlag(getActivity(), "100165", "8015", null, false);
                                }
                            }
                            closePage();
                        }
                    }
                });
            }

        }
    }

    private void closePage() {
        // An auto-shown page owns its activity, so the whole activity finishes; embedded pages
        // press back to leave the container.
        if (getArguments() != null && getArguments().getBoolean("auto_show")) {
            // 当前页面是单独拉起来的
            mActivity.finish();
        } else {
            mActivity.onBackPressed();
        }
    }

    /**
     * Null until onCreateView has built the views.
     */
    public NMChromeClient getChromeClient() {
        return chromeClient;
    }

    @Override
    public void onDestroy() {
        // Releases the WebView, then finishes any still-running OperaAdActivity found by class
        // name, before the superclass cleanup.
        browser.destroy();
        BaseActivity activity = BaseActivity.getActivityByClazzName(OperaAdActivity.class.getName());
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        super.onDestroy();
    }
}
