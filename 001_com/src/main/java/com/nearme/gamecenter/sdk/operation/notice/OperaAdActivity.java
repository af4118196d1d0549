/*
 * Hosts an operation notice as a web page. The static start methods put every option into a routed
 * intent, readIntent copies the extras into fields in onCreate, and the fields pick the layout and
 * orientation. The URL gets an imei query parameter, and the same options are packed into a Bundle
 * for WebviewFragment, which is added through FragManagerInterface. File-chooser results with
 * request code 16 are passed back to the fragment's chrome client. On destroy, if nextOperation is
 * set, AutoShowInterface is asked to show the next operation.
 */
package com.nearme.gamecenter.sdk.operation.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AutoShowInterface;
import com.nearme.gamecenter.sdk.framework.interactive.FragManagerInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.WebviewFragment;
import com.nearme.gamecenter.sdk.operation.webview.browser.NMChromeClient;

public class OperaAdActivity extends BaseActivity {
    private String webTitle;
    private String webUrl;
    private boolean hideTitle;
    private boolean showBackImage;
    private boolean showBottomHint;
    /**
     * Defaults to true, like autoShow, so an intent without these extras still chains to the next
     * operation and uses the auto-show layout.
     */
    private boolean nextOperation = true;
    private boolean autoShow = true;
    private boolean fullScreen;
    private int jumpType;
    private String jumpUrl;
    private long jumpId;
    /**
     * The query parameter name that prepareUrl appends; an instance constant, unlike the keys
     * below.
     */
    private final String IMEI_KEY = "imei";
    /**
     * Each key is used both as an intent extra in start and as a fragment argument in
     * openWebFragment, so renaming one changes both ends.
     */
    private static final String KEY_WEB_TITLE = "KEY_WEB_TITLE";
    private static final String KEY_WEB_URL = "KEY_WEB_URL";
    private static final String KEY_WEB_HIDE_TITLE = "KEY_WEB_HIDE_TITLE";
    private static final String KEY_WEB_SHOW_BACK_IMG = "KEY_WEB_SHOW_BACK_IMG";
    private static final String KEY_WEB_SHOW_BOTTOM_HINT = "KEY_WEB_SHOW_BOTTOM_HINT";
    private static final String KEY_WEB_BTN_JUMP_TYPE = "KEY_WEB_BTN_JUMP_TYPE";
    private static final String KEY_WEB_BTN_JUMP_URL = "KEY_WEB_BTN_JUMP_URL";
    private static final String KEY_WEB_BTN_JUMP_ID = "KEY_WEB_BTN_JUMP_ID";
    private static final String KEY_WEB_FULL_SCREEN = "KEY_WEB_FULL_SCREEN";
    private static final String VALUE_PERMISSION_NEXT_OPERATION = "value_permission_next_operation";
    private static final String PARAM_AUTO_SHOW = "auto_show";

    public static void start(Context context, String url, String title, boolean isHideTitle, String jumpUrl, int jumpType,
                             long jumpId, boolean showBottomHint, boolean nextOperation, boolean autoShow) {
        // Ten-argument form; it forwards fullScreen as false, so the page keeps its normal
        // orientation.
        start(context, url, title, isHideTitle, jumpUrl, jumpType, jumpId, showBottomHint, nextOperation, autoShow, false);
    }

    public static void start(Context context, String url, String title, boolean isHideTitle, String jumpUrl, int jumpType,
                             long jumpId, boolean showBottomHint, boolean nextOperation, boolean autoShow, boolean fullScreen) {
        new ActivityRouteBuilder(context, "games://sdk/opera_ad")
                .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                .putExtra(KEY_WEB_URL, url)
                .putExtra(KEY_WEB_TITLE, title)
                .putExtra(KEY_WEB_HIDE_TITLE, isHideTitle)
                .putExtra(KEY_WEB_SHOW_BOTTOM_HINT, showBottomHint)
                .putExtra(KEY_WEB_SHOW_BACK_IMG, true)
                .putExtra(KEY_WEB_BTN_JUMP_TYPE, jumpType)
                .putExtra(KEY_WEB_BTN_JUMP_URL, jumpUrl)
                .putExtra(KEY_WEB_BTN_JUMP_ID, jumpId)
                .putExtra(VALUE_PERMISSION_NEXT_OPERATION, nextOperation)
                .putExtra(PARAM_AUTO_SHOW, autoShow)
                .putExtra(KEY_WEB_FULL_SCREEN, fullScreen)
                .start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because autoShow decides which layout is inflated.
        readIntent();

        if (autoShow) {
            setContentView(R.layout.gcsdk_comm_layout);
        } else {
            setContentView(R.layout.gcsdk_comm_page_layout);
        }

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // prepareUrl may call finish(), but onCreate goes on afterwards, so openWebFragment still
        // runs.
        prepareUrl();

        openWebFragment();
    }

    private void readIntent() {
        Intent intent = getIntent();
        // With a null intent, every field keeps its initial value, including true for
        // nextOperation and autoShow.
        if (intent != null) {
            webTitle = intent.getStringExtra(KEY_WEB_TITLE);
            webUrl = intent.getStringExtra(KEY_WEB_URL);
            hideTitle = intent.getBooleanExtra(KEY_WEB_HIDE_TITLE, false);
            showBottomHint = intent.getBooleanExtra(KEY_WEB_SHOW_BOTTOM_HINT, false);
            showBackImage = intent.getBooleanExtra(KEY_WEB_SHOW_BACK_IMG, false);
            nextOperation = intent.getBooleanExtra(VALUE_PERMISSION_NEXT_OPERATION, true);
            jumpType = intent.getIntExtra(KEY_WEB_BTN_JUMP_TYPE, 0);
            jumpUrl = intent.getStringExtra(KEY_WEB_BTN_JUMP_URL);
            jumpId = intent.getLongExtra(KEY_WEB_BTN_JUMP_ID, 0);
            autoShow = intent.getBooleanExtra(PARAM_AUTO_SHOW, true);
            fullScreen = intent.getBooleanExtra(KEY_WEB_FULL_SCREEN, false);
            // In full-screen mode, mAnimActionControl is cleared and the orientation is locked to
            // portrait; a failure is only logged and the page keeps its orientation.
            if (intent.getBooleanExtra(KEY_WEB_FULL_SCREEN, false)) {
                try {
                    mAnimActionControl = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
            }
        }
    }

    private void prepareUrl() {
        if (getIntent() != null) {
            // An empty or null URL finishes the Activity, since there would be nothing to load.
            if (TextUtils.isEmpty(webUrl)) {
                finish();
            } else {
                // The prefix check matches both http and https; any other scheme is passed through
                // without the imei parameter.
                if (webUrl.startsWith("http")) {
                    Uri uri = Uri.parse(webUrl);
                    Uri.Builder builder = uri.buildUpon();
                    // An imei value already in the URL is kept. Otherwise one is appended, so a
                    // URL whose query is x=1 ends with x=1&imei= followed by ScreenUtil.imei.
                    if (uri.getQueryParameter(IMEI_KEY) == null) {
                        builder.appendQueryParameter(IMEI_KEY, ScreenUtil.imei);
                    }
                    webUrl = builder.toString();
                }
                GameLogger.logDebug("URL", webUrl);
            }
        } else {
            finish();
        }
    }

    /**
     * Rebuilds the intent options as fragment arguments, apart from nextOperation, which only this
     * Activity uses in onDestroy.
     */
    private void openWebFragment() {
        Bundle args = new Bundle();
        args.putString(KEY_WEB_TITLE, webTitle);
        args.putString(KEY_WEB_URL, webUrl);
        args.putBoolean(KEY_WEB_SHOW_BACK_IMG, showBackImage);
        args.putBoolean(KEY_WEB_HIDE_TITLE, hideTitle);
        args.putBoolean(KEY_WEB_SHOW_BOTTOM_HINT, showBottomHint);
        args.putInt(KEY_WEB_BTN_JUMP_TYPE, jumpType);
        args.putString(KEY_WEB_BTN_JUMP_URL, jumpUrl);
        args.putLong(KEY_WEB_BTN_JUMP_ID, jumpId);
        args.putBoolean(PARAM_AUTO_SHOW, autoShow);
        args.putBoolean(KEY_WEB_FULL_SCREEN, fullScreen);
        FragManagerInterface service = ServiceLocator.getService(FragManagerInterface.class);
        // If no FragManagerInterface is registered, no fragment is added and the layout stays
        // empty.
        if (null != service) {
            service.addFragment(getFragmentManager(), WebviewFragment.class, true, args);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 16 reaches the fragment's chrome client with any result code. The fragment
        // is found under the class name tag PluginFragManager adds it with; if it is missing, the
        // exception is swallowed and the result is dropped.
        if (16 == requestCode) {
            try {
                WebviewFragment fragment = (WebviewFragment) getFragmentManager()
                        .findFragmentByTag(WebviewFragment.class.getName());
                NMChromeClient chromeClient = fragment.getChromeClient();
                if (null != chromeClient) {
                    chromeClient.notifyFileResult(data, resultCode);
                }
            } catch (Exception e) {

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        // When the feature is disabled and ActivityUtils.shouldKeepOnStop returns false, the page
        // is finished as soon as it stops; otherwise it stays in the back stack.
        if (!SdkUtil.isFeatureEnabled()) {
            if (!ActivityUtils.shouldKeepOnStop(this)) {
                finish();
            }
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Runs after super.onDestroy. With nextOperation set, it asks AutoShowInterface for the
        // next queued operation, passing this Activity.
        super.onDestroy();
        AutoShowInterface service = ServiceLocator.getService(AutoShowInterface.class);
        if (service != null && nextOperation) {
            service.showNextOperation(this);
        }
    }
}
