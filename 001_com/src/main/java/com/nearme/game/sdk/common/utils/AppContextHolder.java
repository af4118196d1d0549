package com.nearme.game.sdk.common.utils;

import android.content.Context;

import com.nearme.game.sdk.common.util.ApplicationHolder;

/**
 * The application context, for code that has no context of its own.
 */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static Context get() {
        return ApplicationHolder.getApplication();
    }
}
