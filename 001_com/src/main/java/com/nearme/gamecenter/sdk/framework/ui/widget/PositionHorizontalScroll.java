/*
 * A HorizontalScrollView that reports each new horizontal scroll position to one listener, so
 * another view can track how far the content is scrolled.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;

public class PositionHorizontalScroll extends HorizontalScrollView{
    private ScrollListener mScrollListener;

    public PositionHorizontalScroll(Context context) {
        this(context, null);
    }

    public PositionHorizontalScroll(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PositionHorizontalScroll(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Holds one listener: a new call replaces the previous one, and null stops the callbacks.
     */
    public void setScrollListener(ScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        GameLogger.logDebug("PositionHorizontalScroll onScrollChanged"," l::"+ l
                +"t::"+t+"oldl::"+oldl
                +"oldt::"+oldt);
        // Passes only l, the new horizontal scroll origin; the vertical and old values are not
        // forwarded.
        if (null != this.mScrollListener) {
            this.mScrollListener.onScrollChanged(l);
        }
    }

    public static interface ScrollListener {
        public void onScrollChanged(int distance);
    }
    
}
