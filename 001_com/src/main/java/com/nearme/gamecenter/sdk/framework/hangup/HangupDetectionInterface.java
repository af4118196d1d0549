package com.nearme.gamecenter.sdk.framework.hangup;

import com.nearme.gamecenter.sdk.framework.callback.ResultCallback;

/**
 * Watches the game's hangup update calls: once started, the game must keep calling the API;
 * each call is told through onApiCalled.
 */
public interface HangupDetectionInterface {
    void startDetection(ResultCallback callback);

    void onApiCalled();
}
