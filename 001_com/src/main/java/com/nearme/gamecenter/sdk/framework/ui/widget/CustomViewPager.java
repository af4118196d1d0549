package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of the sliding tab views. The sliding mode is a set of flags: 1 lets the tabs switch the
 * page, 2 also lets a swipe page; so 3 allows both and 1 only tab switching. setHasScrollAnim
 * decides whether setCurrentItem(int) animates.
 */
public class CustomViewPager extends GcsdkViewPager {

    private static final int SLIDING_TAB = 1;
    private static final int SLIDING_SWIPE = 2;

    private int mSlidingMode = SLIDING_TAB | SLIDING_SWIPE;
    private boolean mHasScrollAnim = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlidingEnable(int slidingMode) {
        mSlidingMode = slidingMode;
    }

    public void setHasScrollAnim(boolean hasScrollAnim) {
        mHasScrollAnim = hasScrollAnim;
    }

    private boolean swipeEnabled() {
        return (mSlidingMode & SLIDING_SWIPE) != 0;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, mHasScrollAnim);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled() && super.onTouchEvent(ev);
    }
}
