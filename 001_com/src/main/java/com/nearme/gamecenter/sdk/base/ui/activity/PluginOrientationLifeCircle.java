package com.nearme.gamecenter.sdk.base.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Makes a plug-in screen take the orientation of the game screen beneath it, when asked to.
 */
public class PluginOrientationLifeCircle implements LifecycleObserver {
    private final Activity activity;
    private final boolean followGame;

    public PluginOrientationLifeCircle(Activity activity, boolean followGame) {
        this.activity = activity;
        this.followGame = followGame;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        if (followGame && activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        }
    }
}
