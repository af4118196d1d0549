package com.nearme.gamecenter.sdk.base.click;

import android.os.SystemClock;
import android.view.View;

/**
 * Fires onMultiClick after several quick clicks in a row (five, each within 500 ms of the last).
 */
public abstract class MultiClickListener implements View.OnClickListener {
    private static final int CLICKS = 5;
    private static final long GAP_MS = 500L;
    private int count;
    private long lastClick;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        count = now - lastClick <= GAP_MS ? count + 1 : 1;
        lastClick = now;
        if (count >= CLICKS) {
            count = 0;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View view);
}
