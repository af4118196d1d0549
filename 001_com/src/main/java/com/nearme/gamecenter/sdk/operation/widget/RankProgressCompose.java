/*
 * Draws a ring whose arcs stand for tiers. notificationDataChangeByLevel stores the array and asks
 * for a redraw. onDraw fits a square ring into the view and paints a light grey full circle as the
 * track. It then lays each entry's arc end to end, clockwise from the top, in the colour of its
 * tier. Null entries and entries without a positive share are skipped. Shares adding up past 1
 * wrap round over arcs already drawn.
 */
package com.nearme.gamecenter.sdk.operation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * Ring made of segments, one per entry: KEY_LEVEL picks the segment colour (tier 0..5),
 * KEY_PERCENT is the segment's share of the ring (0..1).
 */
public class RankProgressCompose extends View {

    public static final String KEY_LEVEL = "KEY_LEVEL";
    public static final String KEY_PERCENT = "KEY_PERCENT";

    /**
     * Indexed by the clamped tier worked out in onDraw.
     */
    private static final int[] LEVEL_COLORS = {
            0xFFBDBDBD, 0xFF8FC6FF, 0xFF6C9BFF, 0xFFB58BFF, 0xFFFFB74D, 0xFFFF7043
    };

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Held by reference, so changes made to the array show only at the next redraw.
     */
    private HashMap<String, Float>[] mData;

    public RankProgressCompose(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void notificationDataChangeByLevel(HashMap<String, Float>[] data) {
        mData = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is an eighth of the shorter side, and the oval is inset by half a stroke so
        // the stroke stays inside the view. Example: a 200x100 view gives size 100 and stroke
        // 12.5, so the oval runs from (56.25, 6.25) to (143.75, 93.75).
        int size = Math.min(getWidth(), getHeight());
        float stroke = size / 8f;
        mPaint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke / 2;
        float top = (getHeight() - size) / 2f + stroke / 2;
        mRect.set(left, top, left + size - stroke, top + size - stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        if (mData == null) {
            return;
        }
        // drawArc's 0 degrees points to 3 o'clock, so -90 starts the first arc at 12 o'clock.
        float start = -90f;
        for (HashMap<String, Float> item : mData) {
            if (item == null) {
                continue;
            }
            Float level = item.get(KEY_LEVEL);
            Float percent = item.get(KEY_PERCENT);
            if (percent == null || percent <= 0) {
                continue;
            }
            // A missing tier maps to 0 and out-of-range tiers are clamped, so -2 gives 0 and 9
            // gives 5. intValue truncates fractions, so 2.7 gives 2.
            int idx = level == null ? 0 : Math.max(0, Math.min(LEVEL_COLORS.length - 1, level.intValue()));
            mPaint.setColor(LEVEL_COLORS[idx]);
            // A share of 0.25 sweeps 90 degrees, and the next arc starts where this one ends.
            float sweep = 360f * percent;
            canvas.drawArc(mRect, start, sweep, false, mPaint);
            start += sweep;
        }
    }
}
