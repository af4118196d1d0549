/*
 * Returns the running Application by reflectively calling ActivityThread.currentApplication, and
 * only when that yields null or throws, AppGlobals.getInitialApplication. All failures are
 * swallowed, so callers must handle a null result.
 */
package com.nearme.gamecenter.sdk.base.common.application;

import android.app.Application;

import java.lang.reflect.Method;

public class ApplicationProvider {

    // Resolves the current Application through hidden framework methods, falling back to AppGlobals.
    public static Application getApplication() {
        Application application = null;
        try {
            Class<?> clz = Class.forName("android.app.ActivityThread");
            Method method = clz.getDeclaredMethod("currentApplication");
            // setAccessible lets invoke succeed even if the method isn't public. Any reflection
            // failure drops into the empty catch and leaves application null.
            method.setAccessible(true);
            application = (Application) method.invoke(null);
        } catch (Exception e) {
        }

        if (application != null) {
            return application;
        }

        try {
            Class<?> clz = Class.forName("android.app.AppGlobals");
            Method method = clz.getDeclaredMethod("getInitialApplication");
            method.setAccessible(true);
            application = (Application) method.invoke(null);
        } catch (Exception e) {
        }
        return application;
    }

}
