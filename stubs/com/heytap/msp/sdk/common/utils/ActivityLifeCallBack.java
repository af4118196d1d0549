/*
 * Stand-in for the MSP SDK's activity tracker (outside code): remembers the activity in front,
 * or the one the plug-in names, for pages the MSP side opens.
 */
package com.heytap.msp.sdk.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class ActivityLifeCallBack implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifeCallBack INSTANCE = new ActivityLifeCallBack();

    private WeakReference<Activity> current;
    private WeakReference<Activity> gcActivity;

    public static ActivityLifeCallBack getInstance() {
        return INSTANCE;
    }

    /** The activity named by the plug-in, else the one last resumed. */
    public Activity getActivity() {
        Activity gc = gcActivity == null ? null : gcActivity.get();
        if (gc != null && !gc.isFinishing()) {
            return gc;
        }
        return current == null ? null : current.get();
    }

    public void setGcActivity(Activity activity) {
        gcActivity = activity == null ? null : new WeakReference<>(activity);
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { current = new WeakReference<>(activity); }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { current = new WeakReference<>(activity); }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (current != null && current.get() == activity) {
            current = null;
        }
        if (gcActivity != null && gcActivity.get() == activity) {
            gcActivity = null;
        }
    }
}
