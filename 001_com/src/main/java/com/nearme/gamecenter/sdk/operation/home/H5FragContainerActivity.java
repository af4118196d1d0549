/*
 * Hosts an H5Fragment in a portrait, full-window activity that runs through a proxy activity.
 * onCreate registers real-name checking when that service exists and adds an orientation observer.
 * It then locks portrait, inflates the container, adds the fragment with the intent extras and
 * stretches the window. onStart removes fullscreen, and onResume sets a white status bar and hides
 * navigation.
 */
package com.nearme.gamecenter.sdk.operation.home;

import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.base.ui.activity.PluginOrientationLifeCircle;
import com.nearme.gamecenter.sdk.framework.R;
import com.nearme.gamecenter.sdk.framework.interactive.RealNameVerifyInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.H5Fragment;

public class H5FragContainerActivity extends BaseActivity {

    @Override
    public void preOnCreate() {
        super.preOnCreate();
        // The theme is set on the proxy activity here, ahead of onCreate and before any content
        // view is inflated.
        mProxyActivity.setTheme(android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    protected boolean needAdjust() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerRealNameCheck();
        getLifecycle().addObserver(new PluginOrientationLifeCircle(this, true));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.gcsdk_framework_fragment_help_yourself_act);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        H5Fragment h5Fragment = new H5Fragment();
        // Intent extras are passed as the fragment's arguments unchanged.
        h5Fragment.setArguments(getIntent().getExtras());
        transaction.add(R.id.help_yourself_container, h5Fragment);
        // Commits even if instance state was already saved; the addition may then be lost on state
        // restore.
        transaction.commitAllowingStateLoss();
        mProxyActivity.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void registerRealNameCheck() {
        RealNameVerifyInterface realNameVerifyInterface = ServiceLocator.getService(RealNameVerifyInterface.class);
        // Real-name checking is optional; without the service the page still opens.
        if (null != realNameVerifyInterface) {
            realNameVerifyInterface.registerCheckLifeCircle(getLifecycle());
        }
    }

    @Override
    protected void onStart() {
        // The fullscreen flag is cleared before super.onStart, so the status bar is visible for
        // the white styling in onResume.
        mProxyActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onStart();
    }

    @Override
    protected void onResume() {
        final Window window = mProxyActivity.getWindow();
        // setStatusBarColor only takes effect with this flag; LIGHT_STATUS_BAR makes the icons
        // dark so they stay readable on white.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        mProxyActivity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        super.onResume();
    }
}
