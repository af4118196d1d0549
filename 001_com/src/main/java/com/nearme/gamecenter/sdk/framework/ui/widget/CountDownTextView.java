/*
 * Counts a remaining time down on a TextView. format turns millis into text, and showTime stores
 * that text in mShowedTime and sets it, giving every character its own colour when the style is
 * GRAY_AND_ORANGE. setCountDownTime replaces any running CountDownTimer and stores the style that
 * every later showTime uses. It calls the listener at zero, either at once when millis is zero or
 * less, or later from the timer's onFinish. Detaching cancels the timer, and the listener is then
 * not told.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Text that counts a time down to zero, once a second, showing it as HH:MM:SS (with a day count
 * in front when a day or more is left). The style decides the colours.
 */
public class CountDownTextView extends TextView {

    public enum TimeStyle {
        /**
         * The time in the view's own text colour.
         */
        PLAIN,
        /**
         * Digits in orange, separators in gray.
         */
        GRAY_AND_ORANGE
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    private static final int ORANGE = Color.parseColor("#FF6F00");
    private static final int GRAY = Color.parseColor("#8C000000");

    private CountDownTimer mTimer;
    /**
     * Starts empty until the first showTime; getShowedTime returns it as plain text, without
     * colour spans.
     */
    private String mShowedTime = "";
    /**
     * Read by showTime on every tick, so a style passed in here applies to the whole of that
     * count.
     */
    private TimeStyle mStyle = TimeStyle.PLAIN;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCountDownTime(long millis, TimeStyle style) {
        setCountDownTime(millis, style, null);
    }

    /**
     * Counts millis down; at zero the listener, if any, is told. A running count is replaced.
     */
    public void setCountDownTime(long millis, TimeStyle style, final OnCountDownFinishListener listener) {
        cancelCountDownTime();
        // A null style falls back to PLAIN.
        mStyle = style == null ? TimeStyle.PLAIN : style;
        // A count already at zero or below ends synchronously: the view shows 00:00:00 and the
        // listener runs before this method returns.
        if (millis <= 0) {
            showTime(0);
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        showTime(millis);
        mTimer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // onTick never receives zero, so the final 00:00:00 is set here. mTimer is cleared
                // before the listener runs, so a listener that starts a new count keeps its new
                // timer.
                showTime(0);
                mTimer = null;
                if (listener != null) {
                    listener.onFinish();
                }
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

    /**
     * The time last shown, as text.
     */
    public String getShowedTime() {
        return mShowedTime;
    }

    static String format(long millis) {
        // Example: 93784000 ms is 93784 s, which is 1 day, 2 h, 3 min and 4 s, giving "1d
        // 02:03:04"; below a day the result is just "02:03:04".
        long totalSeconds = Math.max(0, millis) / 1000L;
        long days = totalSeconds / 86400L;
        long hours = totalSeconds % 86400L / 3600L;
        long minutes = totalSeconds % 3600L / 60L;
        long seconds = totalSeconds % 60L;
        String time = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        return days > 0 ? days + "d " + time : time;
    }

    private void showTime(long millis) {
        mShowedTime = format(millis);
        if (mStyle == TimeStyle.GRAY_AND_ORANGE) {
            SpannableStringBuilder builder = new SpannableStringBuilder(mShowedTime);
            for (int i = 0; i < mShowedTime.length(); i++) {
                // One span per character: digits get ORANGE, and everything else gets GRAY,
                // including the colons and the "d " of the day prefix.
                int color = Character.isDigit(mShowedTime.charAt(i)) ? ORANGE : GRAY;
                builder.setSpan(new ForegroundColorSpan(color), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setText(builder);
        } else {
            setText(mShowedTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks on a view that has left the window; onFinish and the listener then never
        // fire for that count.
        cancelCountDownTime();
    }
}
