/*
 * Callbacks given to send that report success, or failure with a code and message.
 */
package com.alibaba.cloudgame.gamesdk;

public interface AliGameSdkSendListener {
    void onSuccess();
    void onFailed(int code, String msg);
}
