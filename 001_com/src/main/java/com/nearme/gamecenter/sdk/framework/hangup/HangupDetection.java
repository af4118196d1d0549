package com.nearme.gamecenter.sdk.framework.hangup;

import android.os.Handler;
import android.os.Looper;

import com.nearme.gamecenter.sdk.framework.callback.ResultCallback;

/**
 * Reports an error to the callback given to startDetection when the game makes no hangup update
 * call for TIME_OUT_MS; each onApiCalled starts the wait again.
 */
public class HangupDetection implements HangupDetectionInterface {
    private static final long TIME_OUT_MS = 60_000L;
    private static final int ERROR_TIME_OUT = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ResultCallback callback;
    private final Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            ResultCallback cb = callback;
            callback = null;
            if (cb != null) {
                cb.onError(ERROR_TIME_OUT, "RESULT_FAILED_TIME_OUT");
            }
        }
    };

    @Override
    public void startDetection(ResultCallback callback) {
        this.callback = callback;
        handler.removeCallbacks(timeOut);
        handler.postDelayed(timeOut, TIME_OUT_MS);
    }

    @Override
    public void onApiCalled() {
        if (callback != null) {
            handler.removeCallbacks(timeOut);
            handler.postDelayed(timeOut, TIME_OUT_MS);
        }
    }
}
