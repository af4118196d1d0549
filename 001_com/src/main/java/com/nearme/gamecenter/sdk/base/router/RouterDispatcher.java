package com.nearme.gamecenter.sdk.base.router;

import com.nearme.gamecenter.sdk.base.event.EventBus;

/**
 * Hands a route request to the screen that is showing (it subscribes to the EventBus).
 */
public final class RouterDispatcher {
    private static final RouterDispatcher INSTANCE = new RouterDispatcher();

    private RouterDispatcher() {
    }

    public static RouterDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(Object route) {
        EventBus.getInstance().post(route);
    }
}
