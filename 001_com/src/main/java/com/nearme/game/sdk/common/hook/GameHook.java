package com.nearme.game.sdk.common.hook;

/**
 * Notes the game's start (request 7040) and stop (request 7041), so HookChecker can tell whether
 * the game is in the foreground.
 */
public final class GameHook {
    private static volatile boolean gameStarted = false;

    private GameHook() {
    }

    public static void onGameStart() {
        gameStarted = true;
    }

    public static void onGameStop() {
        gameStarted = false;
    }

    static boolean isGameStarted() {
        return gameStarted;
    }
}
