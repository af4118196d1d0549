/*
 * Shows a label next to a remaining-time readout that a CountDownTimer refreshes once a second.
 * startCountingDown cancels any running timer, paints the start value at once, then lets onTick
 * and onFinish call showTime, which splits milliseconds into days, hours, minutes and seconds. The
 * finish callback must be set beforehand through setCountDownFinishCallback. It runs when the
 * count reaches zero, or straight away when the start value is zero or less. Detaching from the
 * window cancels the timer, so no tick runs for a view that is gone.
 */
package com.nearme.gamecenter.sdk.operation.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Count-down in two parts: a label (tvCountdownText) and the remaining time area
 * (llCountdownTimeArea), which shows days when there are any, then HH:mm:ss.
 */
public class OS14TwoPartsCountDownTimerView extends LinearLayout {

    public interface CountDownFinishCallback {
        void onFinish();
    }

    public TextView tvCountdownText;
    public LinearLayout llCountdownTimeArea;
    private final TextView tvCountdownTime;

    /**
     * At most one timer runs at a time; null when none is running.
     */
    private CountDownTimer mTimer;
    private CountDownFinishCallback mFinishCallback;

    public OS14TwoPartsCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvCountdownText = new TextView(context);
        addView(tvCountdownText);
        llCountdownTimeArea = new LinearLayout(context);
        llCountdownTimeArea.setOrientation(HORIZONTAL);
        tvCountdownTime = new TextView(context);
        llCountdownTimeArea.addView(tvCountdownTime);
        addView(llCountdownTimeArea);
    }

    public void setCountDownFinishCallback(CountDownFinishCallback callback) {
        this.mFinishCallback = callback;
    }

    /**
     * Starts (or restarts) counting down the given milliseconds; at zero the finish callback runs.
     */
    public void startCountingDown(long millis) {
        // Cancelling first keeps two timers from writing the same TextView and from firing the
        // finish callback twice.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // No timer is made for zero or less: the readout shows 00:00:00 and the callback runs
        // synchronously. The time area's visibility is left as it was.
        if (millis <= 0) {
            showTime(0);
            if (mFinishCallback != null) {
                mFinishCallback.onFinish();
            }
            return;
        }
        llCountdownTimeArea.setVisibility(VISIBLE);
        // Paints the start value right away, so the old text is not shown until the timer's first
        // tick.
        showTime(millis);
        mTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Paints zero itself, since the last tick can land above zero; for example, 2999
                // ms still shows 00:00:02.
                showTime(0);
                if (mFinishCallback != null) {
                    mFinishCallback.onFinish();
                }
            }
        };
        mTimer.start();
    }

    private void showTime(long millis) {
        // Example: 90061000 ms gives 90061 s, so 1 day; 90061 % 86400 = 3661 gives 1 hour; 3661 %
        // 3600 = 61 gives 1 minute and 1 second, shown as "1天 01:01:01".
        long seconds = millis / 1000;
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        String time = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
        // With no whole days the prefix is left out, and hours stay below 24.
        if (days > 0) {
            time = days + "天 " + time;
        }
        tvCountdownTime.setText(time);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Re-attaching does not restart the count; startCountingDown has to be called again.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
