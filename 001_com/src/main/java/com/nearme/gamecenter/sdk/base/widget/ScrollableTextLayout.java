/*
 * A ScrollView around one TextView it creates itself, with setters that pass text, size and colour
 * to it. onMeasure caps the height at the value from setMaxHeight, so longer text scrolls within
 * that cap. dispatchDraw paints a fade from transparent to opaque white over the bottom band. It
 * does so only after resetMask has built the gradient and setNeedBottomMask(true) was called, and
 * only while text remains below. setIsNotDispatchTouchEvent makes the view refuse touches.
 */
package com.nearme.gamecenter.sdk.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A text that scrolls once it is taller than a maximum height, with an optional fade at the
 * bottom while more text lies below. It can be told to leave touches to its parent.
 */
public class ScrollableTextLayout extends ScrollView {
    /**
     * Height of the fade band in raw pixels, not scaled by density.
     */
    private static final int MASK_HEIGHT_PX = 48;
    private final TextView textView;
    private final Paint maskPaint = new Paint();
    /**
     * MAX_VALUE means no cap, so onMeasure keeps the parent's spec.
     */
    private int maxHeight = Integer.MAX_VALUE;
    private boolean needBottomMask;
    private boolean notDispatchTouchEvent;

    public ScrollableTextLayout(Context context) {
        this(context, null);
    }

    public ScrollableTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        addView(textView);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextSize(float size) {
        textView.setTextSize(size);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    public void setNeedBottomMask(boolean need) {
        this.needBottomMask = need;
        invalidate();
    }

    public void setIsNotDispatchTouchEvent(boolean notDispatch) {
        this.notDispatchTouchEvent = notDispatch;
    }

    /**
     * Sets the fade for a layout of the given height.
     */
    public void resetMask(int height) {
        // Clamped so a view shorter than the band fades over its whole height; for height 200 the
        // band runs from 152 to 200.
        int top = Math.max(0, height - MASK_HEIGHT_PX);
        maskPaint.setShader(new LinearGradient(0, top, 0, height, 0x00FFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight != Integer.MAX_VALUE) {
            // AT_MOST lets short text stay short while tall text stops at maxHeight and scrolls;
            // the parent's own height spec is replaced here.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When set, the event is reported unhandled without reaching this view or the text, so the
        // parent's own handling can take it.
        return !notDispatchTouchEvent && super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // canScrollVertically(1) turns false at the end of the text, so the fade disappears once
        // the bottom is reached.
        if (needBottomMask && maskPaint.getShader() != null && canScrollVertically(1)) {
            canvas.save();
            // The canvas is in scrolled content coordinates; shifting by the scroll offset pins
            // the rectangle and the gradient rows from resetMask to the visible window, so
            // resetMask's height should match the view's.
            canvas.translate(0, getScrollY());
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            canvas.restore();
        }
    }
}
