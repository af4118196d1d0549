package com.nearme.gamecenter.sdk.operation.welfare.kebi.item;

import android.view.View;

import com.nearme.gamecenter.sdk.operation.welfare.kebi.time.ServerTimeManager;

/**
 * Ticks once a second on a view's thread until a round's end time (server time), telling the
 * listener the time left each tick; the last tick reports zero or less and then it stops.
 */
class VouStoreCountDown implements Runnable {
    private final View host;
    private long endTime;
    private boolean running;
    CountDownListener listener;
    Ticker ticker;

    interface Ticker {
        void onTick(long left);
    }

    VouStoreCountDown(View host) {
        this.host = host;
    }

    void start(long endTime) {
        stop();
        this.endTime = endTime;
        if (endTime <= 0) {
            return;
        }
        running = true;
        host.post(this);
    }

    void stop() {
        running = false;
        host.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        long left = endTime - ServerTimeManager.getServerTime();
        if (ticker != null) {
            ticker.onTick(left);
        }
        if (listener != null) {
            listener.onCountDown(left);
        }
        if (left <= 0) {
            running = false;
            return;
        }
        host.postDelayed(this, 1000L);
    }

    static String format(long left) {
        if (left < 0) {
            left = 0;
        }
        long s = left / 1000L;
        return String.format(java.util.Locale.US, "%02d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
    }
}
