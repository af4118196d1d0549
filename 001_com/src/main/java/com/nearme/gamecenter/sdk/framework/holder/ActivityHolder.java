package com.nearme.gamecenter.sdk.framework.holder;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the plug-in activity created last, without keeping it alive.
 */
public final class ActivityHolder {

    private static volatile WeakReference<Activity> sCurrent = new WeakReference<>(null);

    private ActivityHolder() {
    }

    public static void setCurrentActivity(Activity activity) {
        sCurrent = new WeakReference<>(activity);
    }
}
