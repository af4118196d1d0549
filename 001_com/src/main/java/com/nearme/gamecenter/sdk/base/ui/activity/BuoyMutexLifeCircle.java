package com.nearme.gamecenter.sdk.base.ui.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.interactive.BuoyInterface;

/**
 * Keeps the floating ball and a plug-in screen apart: the ball is hidden while the screen is in
 * front and shown again when it leaves.
 */
public class BuoyMutexLifeCircle implements LifecycleObserver {
    private final BaseActivity activity;

    public BuoyMutexLifeCircle(BaseActivity activity) {
        this.activity = activity;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        BuoyInterface buoy = ServiceLocator.getService(BuoyInterface.class);
        if (buoy != null) {
            buoy.hide();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        BuoyInterface buoy = ServiceLocator.getService(BuoyInterface.class);
        if (buoy != null) {
            buoy.show();
        }
    }
}
