/*
 * A RelativeLayout that drops any click arriving within one second of the last accepted click.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;

public class SingleClickRelatvieLayout extends RelativeLayout {

    private final long TIME_INTERVAL = 1000L;
    private long mLastClickTime = 0L;

    public SingleClickRelatvieLayout(Context context) {
        super(context);
    }

    public SingleClickRelatvieLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleClickRelatvieLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        long currentTime = System.currentTimeMillis();
        // The test is strictly greater: after a click accepted at 5000 ms, one at 6000 ms is
        // dropped and one at 6001 ms goes through. Dropped clicks leave mLastClickTime unchanged,
        // so they don't extend the wait.
        if (currentTime - mLastClickTime > TIME_INTERVAL){
            mLastClickTime = currentTime ;
            return super.performClick();
        } else {
            GameLogger.logDebug("onClick:", "重复点击：time destance" + (currentTime - mLastClickTime), new Object[0]);
            return false;
        }
    }
}
