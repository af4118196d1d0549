package com.nearme.gamecenter.sdk.base.dispatch;

import com.nearme.gamecenter.sdk.base.event.EventBus;

/**
 * Hands a jump url to the screen that is showing (it subscribes to the EventBus).
 */
public final class JumpDispatcher {
    private static final JumpDispatcher INSTANCE = new JumpDispatcher();

    private JumpDispatcher() {
    }

    public static JumpDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(String url) {
        EventBus.getInstance().post(url);
    }
}
