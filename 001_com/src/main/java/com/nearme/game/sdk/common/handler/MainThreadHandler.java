package com.nearme.game.sdk.common.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler bound to the main looper, whatever thread creates it.
 */
public class MainThreadHandler extends Handler {

    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    public MainThreadHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
