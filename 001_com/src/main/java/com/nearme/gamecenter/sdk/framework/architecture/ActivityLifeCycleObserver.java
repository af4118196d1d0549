/*
 * A LifecycleEventObserver that writes one debug line per event under the tag ActivityLifeCycle,
 * such as "GameActivity ON_RESUME".
 */
package com.nearme.gamecenter.sdk.framework.architecture;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;

/**
 * Logs each lifecycle event of a plug-in screen under the screen's class name.
 */
public class ActivityLifeCycleObserver implements LifecycleEventObserver {
    private static final String TAG = "ActivityLifeCycle";

    private final String name;

    public ActivityLifeCycleObserver(Class<?> activityClass) {
        // A null class logs under "?" instead of failing.
        this.name = activityClass == null ? "?" : activityClass.getSimpleName();
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        GameLogger.logDebug(TAG, name + " " + event);
    }
}
