package com.nearme.game.sdk.common.util;

import android.app.Application;

import com.nearme.gamecenter.sdk.base.common.application.ApplicationProvider;

/**
 * Gives the process's Application to code that has no context of its own.
 */
public final class ApplicationHolder {
    private static volatile Application application;

    private ApplicationHolder() {
    }

    public static Application getApplication() {
        if (application == null) {
            application = ApplicationProvider.getApplication();
        }
        return application;
    }
}
