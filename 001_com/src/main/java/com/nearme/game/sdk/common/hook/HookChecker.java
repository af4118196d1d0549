package com.nearme.game.sdk.common.hook;

import android.content.Context;

/**
 * Answers whether the game is in the foreground from the start and stop events GameHook received.
 */
public final class HookChecker {

    private HookChecker() {
    }

    public static boolean isHooked(Context context) {
        return GameHook.isGameStarted();
    }
}
