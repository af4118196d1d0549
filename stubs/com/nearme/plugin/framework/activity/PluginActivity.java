/*
 * Stand-in for the host's plug-in framework, which loads this plug-in into the game process and is
 * not rebuilt here. It lets the project's code run as an ordinary Android app: plug-in activities,
 * fragments, receivers and services are plain Android components.
 */
package com.nearme.plugin.framework.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * A plug-in screen. Without a proxy it is its own Activity and its own host: mProxyActivity points
 * at itself and, as a PluginProxyActivity, getPlugin returns itself.
 */
public class PluginActivity extends PluginProxyActivity {
    protected Activity mProxyActivity;
    /** The screen's root view; a subclass sets it once its content is in place. */
    protected View mContentView;

    /** Called before onCreate's work, once mProxyActivity is known. */
    public void preOnCreate() {
    }

    public Activity getProxyActivity() {
        return mProxyActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (mProxyActivity == null) {
            mProxyActivity = this;
        }
        if (mProxyActivity == this) {
            setPlugin(this);
        }
        preOnCreate();
        super.onCreate(savedInstanceState);
    }
}
