package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A banner: a ViewPager narrower than this layout, centred, whose neighbouring pages show beside
 * the current one because nothing clips them. Touches anywhere in the layout go to the pager.
 */
public class ClipChildrenViewPager extends FrameLayout {

    private final GcsdkViewPager mViewPager;

    public ClipChildrenViewPager(Context context) {
        this(context, null);
    }

    public ClipChildrenViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipChildrenViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        mViewPager = new GcsdkViewPager(context);
        mViewPager.setClipChildren(false);
        mViewPager.setOffscreenPageLimit(2);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public GcsdkViewPager getViewPager() {
        return mViewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mViewPager.dispatchTouchEvent(event);
    }
}
