/*
 * Creates one MainThreadHandler when the class loads and returns that same instance to every
 * getExecutor caller.
 */
package com.nearme.gamecenter.sdk.operation.handler;

import com.nearme.game.sdk.common.handler.MainThreadHandler;

/**
 * Holds a single shared MainThreadHandler instance.
 */

public class SharedTaskHolder {
    private static MainThreadHandler executor = new MainThreadHandler();

    public static MainThreadHandler getExecutor() {
        return executor;
    }

}
