package com.nearme.game.service.account.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Base of the handlers the user-center calls answer on: they run on the main thread.
 */
public abstract class BaseAccountHandler extends Handler {

    protected final Context handlerContext;

    public BaseAccountHandler(Context context) {
        super(Looper.getMainLooper());
        this.handlerContext = context;
    }
}
