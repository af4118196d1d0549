/*
 * A LinearLayout that limits its own measured width and height using optional XML limits: a
 * maximum size, and a minimum margin subtracted from the screen size. onMeasure rewrites both
 * incoming measure specs from these values and the screen dimensions, then lets LinearLayout
 * measure with the results. A limit of 0 means unset. When nothing is set, the size is still
 * clamped to the screen and the parent's mode is kept.
 */
package com.nearme.gamecenter.sdk.framework.ui.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.R;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;

/**
 * 有最大宽高限制的LinearLayout
 */
public class MaxWidthHeightLinearLayout extends LinearLayout {

    /**
     * Pixel values read from XML. The constructor without attributes leaves all four at 0, so only
     * the screen-size clamp applies.
     */
    int maxWidthInPx;
    int maxHeightInPx;
    int minLeftRightMarginInPx;
    int minTopBottomMarginInPx;

    public MaxWidthHeightLinearLayout(Context context) {
        super(context);
    }

    public MaxWidthHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadStyledAttributes(attrs);
    }

    public MaxWidthHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadStyledAttributes(attrs);
    }

    public MaxWidthHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadStyledAttributes(attrs);
    }

    /**
     * Called once per construction. All four values default to 0, and the TypedArray must be
     * recycled after reading.
     */
    private void loadStyledAttributes(AttributeSet attrs) {
        TypedArray a =
                getContext().obtainStyledAttributes(attrs, R.styleable.MaxWidthHeightLinearLayout);
        maxWidthInPx =
                a.getDimensionPixelSize(R.styleable.MaxWidthHeightLinearLayout_maxWidth, 0);
        maxHeightInPx =
                a.getDimensionPixelSize(R.styleable.MaxWidthHeightLinearLayout_maxHeight, 0);
        minLeftRightMarginInPx =
                a.getDimensionPixelSize(R.styleable.MaxWidthHeightLinearLayout_minLeftRightMargin, 0);
        minTopBottomMarginInPx =
                a.getDimensionPixelSize(R.styleable.MaxWidthHeightLinearLayout_minTopBottomMargin, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec = measureWidth(widthMeasureSpec);
        int heightSpec = measureHeight(heightMeasureSpec);
        super.onMeasure(widthSpec, heightSpec);
    }


    private int measureWidth(int widthMeasureSpec) {
        int realSizeInPx = MeasureSpec.getSize(widthMeasureSpec);
        int screenWidthInPx =DensityUtil.getScreenWidth(getContext());
        int maxWidth;
        int realMode = MeasureSpec.getMode(widthMeasureSpec);
        int allowedMode = MeasureSpec.UNSPECIFIED;
        if (maxWidthInPx > 0) {
            // The whole margin is taken from the screen width, not once per side. For example, a
            // max of 400 px, a screen of 1080 and a margin of 100 give min(400, 980) = 400 as
            // AT_MOST.
            maxWidth = Math.min(maxWidthInPx, screenWidthInPx - minLeftRightMarginInPx);
            allowedMode = MeasureSpec.AT_MOST;
        } else if (minLeftRightMarginInPx > 0) {
            maxWidth = screenWidthInPx - minLeftRightMarginInPx;
            allowedMode = MeasureSpec.AT_MOST;
        } else {
            maxWidth = screenWidthInPx;
            // With no limits, the parent's mode is kept, but the size below is still capped at the
            // screen width.
            allowedMode = realMode;
        }

        // Width is always min(parent size, limit), even under UNSPECIFIED, where the parent size
        // may be 0.
        int allowedSizeInPx = Math.min(realSizeInPx, maxWidth);

        GameLogger
                .logDebug("MaxWidthHeightLinearLayout", "realWidthInPx = " + realSizeInPx + " , screenWidthInPx = " + screenWidthInPx + " , maxWidth = " + maxWidth + " , allowedWidth = " + allowedSizeInPx);

        return MeasureSpec.makeMeasureSpec(allowedSizeInPx, allowedMode);
    }

    private int measureHeight(int heightMeasureSpec) {
        int realSizeInPx = MeasureSpec.getSize(heightMeasureSpec);
        int screenHeightInPx =DensityUtil.getScreenHeight(getContext());
        int maxHeight;
        int realMode = MeasureSpec.getMode(heightMeasureSpec);
        int allowedMode = MeasureSpec.UNSPECIFIED;
        if (maxHeightInPx > 0) {
            maxHeight = Math.min(maxHeightInPx, screenHeightInPx - minTopBottomMarginInPx);
            allowedMode = MeasureSpec.AT_MOST;
        } else if (minTopBottomMarginInPx > 0) {
            maxHeight = screenHeightInPx - minTopBottomMarginInPx;
            allowedMode = MeasureSpec.AT_MOST;
        } else {
            maxHeight = screenHeightInPx;
            allowedMode = realMode;
        }

        // Unlike width, an UNSPECIFIED parent height is replaced by the limit. For example, inside
        // a scrolling parent with a screen height of 2000 and a margin of 200, the result is
        // AT_MOST 1800 rather than 0.
        int allowedSizeInPx = realMode == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(realSizeInPx, maxHeight);

        GameLogger
                .logDebug("MaxWidthHeightLinearLayout", "realHeightInPx = " + realSizeInPx + " , screenHeightInPx = " + screenHeightInPx + " , maxHeight = " + maxHeight + " , allowedHeight = " + allowedSizeInPx);

        return MeasureSpec.makeMeasureSpec(allowedSizeInPx, allowedMode);
    }

    /**
     * Takes effect on the next measure pass; this setter does not request a new layout itself.
     */
    public void setMaxHeightInPx(int maxHeightInPx) {
        this.maxHeightInPx = maxHeightInPx;
    }
}
