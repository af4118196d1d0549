/*
 * Shows the asset-transfer agreement screen in a full-window, portrait-only activity with light
 * system bars. preOnCreate applies a no-title light theme to mProxyActivity, and onCreate
 * registers an orientation lifecycle observer, locks portrait, inflates the agreement layout and
 * stretches the window. onStart removes the fullscreen flag, and onResume then colours the status
 * and navigation bars.
 */
package com.nearme.game.service.overseaassetstransfer.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.nearme.gamecenter.sdk.account.R;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.base.ui.activity.PluginOrientationLifeCircle;

public class AssetsTransferAgreementActivity extends BaseActivity {
    private String tag = "OverseaAssetsTransfer";

    @Override
    public void preOnCreate() {
        GameLogger.logDebug(tag, "preOnCreate", new Object[0]);
        super.preOnCreate();
        mProxyActivity.setTheme(android.R.style.Theme_Light_NoTitleBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        GameLogger.logDebug(tag, "AssetsTransferAgreementActivity -> OnCreate", new Object[0]);
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new PluginOrientationLifeCircle(this, true));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.gcsdk_assets_transfer_agreement_layout);
        // Runs after setContentView so the window is resized to fill both dimensions rather than
        // keeping the size the theme and layout give it.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onStart() {
        GameLogger.logDebug(tag, "onStart", new Object[0]);
        super.onStart();
        // Clearing fullscreen keeps the status bar visible, so the colour and light-icon settings
        // applied in onResume have a bar to act on.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onResume() {
        GameLogger.logDebug(tag, "onResume", new Object[0]);
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Context.getColor(int) exists only from API 23 (M), so older releases parse the same hex
        // literal instead.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.gcsdk_color_fafafa));
            getWindow().setNavigationBarColor(getColor(R.color.gcsdk_color_fafafa));
        } else {
            getWindow().setStatusBarColor(Color.parseColor("#fafafa"));
            getWindow().setNavigationBarColor(Color.parseColor("#fafafa"));
        }
        // This sets rather than ORs the visibility flags, so any other system UI flags on the
        // decor view are replaced. Status bar icons are drawn dark to stay visible on the light
        // bar colour.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected boolean needAdjust() {
        return false;
    }
}
