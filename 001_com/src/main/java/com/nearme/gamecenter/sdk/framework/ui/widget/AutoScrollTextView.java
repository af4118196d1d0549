package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line text that, once started, scrolls from the right edge until it has left on the left,
 * once, and then tells its listener. Text that fits the width does not scroll: the listener is
 * told at once, with overLine false.
 */
public class AutoScrollTextView extends TextView {

    /**
     * Pixels the text moves per frame.
     */
    private static final float STEP = 2f;
    private static final long FRAME_MS = 16L;

    public interface OnMarqueeCompleteListener {
        /**
         * @param overLine whether the text was wider than the view and had to scroll
         */
        void onMarqueeComplete(boolean overLine);
    }

    private OnMarqueeCompleteListener mListener;
    private boolean mScrolling;
    private float mOffset;
    private float mTextWidth;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            if (!mScrolling) {
                return;
            }
            mOffset -= STEP;
            invalidate();
            if (mOffset + mTextWidth <= 0) {
                mScrolling = false;
                if (mListener != null) {
                    mListener.onMarqueeComplete(true);
                }
                return;
            }
            postDelayed(this, FRAME_MS);
        }
    };

    public AutoScrollTextView(Context context) {
        super(context);
        setSingleLine(true);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
    }

    public void setOnMarqueeCompleteListener(OnMarqueeCompleteListener listener) {
        mListener = listener;
    }

    /**
     * Starts scrolling the current text from the right edge, or stops it where it is.
     */
    public void startStopMarquee(boolean start) {
        removeCallbacks(mStep);
        if (!start) {
            mScrolling = false;
            invalidate();
            return;
        }
        if (getWidth() == 0) {
            // Not laid out yet: start once the width is known.
            post(new Runnable() {
                @Override
                public void run() {
                    if (getWidth() > 0) {
                        startStopMarquee(true);
                    }
                }
            });
            return;
        }
        mTextWidth = getPaint().measureText(getText().toString());
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        if (mTextWidth <= available) {
            mScrolling = false;
            invalidate();
            if (mListener != null) {
                mListener.onMarqueeComplete(false);
            }
            return;
        }
        mScrolling = true;
        mOffset = available;
        postDelayed(mStep, FRAME_MS);
    }

    public boolean isScrolling() {
        return mScrolling;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mScrolling) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = (getHeight() - fm.bottom - fm.top) / 2f;
        canvas.save();
        canvas.clipRect(getPaddingLeft(), 0, getWidth() - getPaddingRight(), getHeight());
        canvas.drawText(getText().toString(), getPaddingLeft() + mOffset, baseline, paint);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mStep);
        mScrolling = false;
    }
}
