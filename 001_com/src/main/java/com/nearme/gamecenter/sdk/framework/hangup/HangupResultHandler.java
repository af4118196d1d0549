package com.nearme.gamecenter.sdk.framework.hangup;

/**
 * Hands each hangup update result to the listener given when it was made.
 */
public class HangupResultHandler {

    public interface Listener {
        void onResult(HangupResult hangupResult);
    }

    private final Listener listener;

    public HangupResultHandler(Listener listener) {
        this.listener = listener;
    }

    public void handle(HangupResult hangupResult) {
        if (listener != null && hangupResult != null) {
            listener.onResult(hangupResult);
        }
    }
}
