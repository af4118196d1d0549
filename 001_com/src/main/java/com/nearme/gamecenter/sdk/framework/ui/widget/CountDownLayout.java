/*
 * Shows a remaining time as four number views, each followed by a unit view, in one horizontal
 * row. setCountDownTime cancels any running timer, shows the starting value and starts a
 * CountDownTimer whose ticks call showTime. showTime splits the millis into days, hours, minutes
 * and seconds, and hides the day pair while the day count is zero. Detaching from the window
 * cancels the timer, so no ticks reach a view that is off screen.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * A countdown shown as number and unit pairs: days, hours, minutes and seconds, the days pair
 * only while a day or more is left. It ticks once a second and stops at zero.
 */
public class CountDownLayout extends LinearLayout {

    private static final String[] UNITS = {"天", "时", "分", "秒"};

    /**
     * Index i of both arrays matches UNITS[i] and parts[i] in showTime: 0 days, 1 hours, 2
     * minutes, 3 seconds.
     */
    private final TextView[] mTimeViews = new TextView[4];
    private final TextView[] mUnitViews = new TextView[4];
    /**
     * Non-null only while a count runs; cancelCountDownTime and onFinish both set it back to null.
     */
    private CountDownTimer mTimer;

    public CountDownLayout(Context context) {
        this(context, null);
    }

    public CountDownLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Views are added in pairs, number then unit, so each part reads as its digits followed by
        // its unit.
        for (int i = 0; i < UNITS.length; i++) {
            mTimeViews[i] = new TextView(context);
            mUnitViews[i] = new TextView(context);
            mUnitViews[i].setText(UNITS[i]);
            addView(mTimeViews[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(mUnitViews[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Starting at zero shows 00 for hours, minutes and seconds, with the day pair hidden,
        // before any count is set.
        showTime(0);
    }

    public void setTimeTextSize(int unit, float size) {
        for (TextView view : mTimeViews) {
            view.setTextSize(unit, size);
        }
    }

    public void setUnitTextSize(int unit, float size) {
        for (TextView view : mUnitViews) {
            view.setTextSize(unit, size);
        }
    }

    /**
     * Counts millis down from now; a running count is replaced.
     */
    public void setCountDownTime(long millis) {
        // Cancelling first stops two timers from writing into the same views.
        cancelCountDownTime();
        showTime(millis);
        // Zero or negative millis keeps the zero display that showTime just set and starts no
        // timer.
        if (millis <= 0) {
            return;
        }
        mTimer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // CountDownTimer never passes zero to onTick, so the last tick can leave a second
                // or more on screen; this sets the display to zero.
                showTime(0);
                mTimer = null;
            }
        };
        mTimer.start();
    }

    public void cancelCountDownTime() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void showTime(long millis) {
        // Negative values clamp to zero, and integer division truncates, so 1999 ms shows as 1
        // second.
        long totalSeconds = Math.max(0, millis) / 1000L;
        // Example: 90061000 ms is 90061 s, giving 1 day, 1 hour, 1 minute and 1 second.
        long[] parts = {totalSeconds / 86400L, totalSeconds % 86400L / 3600L,
                totalSeconds % 3600L / 60L, totalSeconds % 60L};
        for (int i = 0; i < parts.length; i++) {
            // %02d pads to two digits but never cuts, so 120 days shows as "120".
            mTimeViews[i].setText(String.format(Locale.US, "%02d", parts[i]));
        }
        // Only the day pair is hidden; hours, minutes and seconds still show "00" when they are
        // zero.
        int dayVisibility = parts[0] > 0 ? VISIBLE : GONE;
        mTimeViews[0].setVisibility(dayVisibility);
        mUnitViews[0].setVisibility(dayVisibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A later reattach does not restart the count; setCountDownTime must be called again.
        cancelCountDownTime();
    }
}
