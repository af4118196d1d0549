package com.nearme.gamecenter.sdk.framework.quickgame;

/**
 * The outcome of a quick-game launch through QgJumper: a code and a message.
 */
public interface QgJumpCallback {
    void onSuccess(int code, String msg);

    void onFailure(int code, String msg);
}
