/*
 * Inflates a layout holding a PagerSlidingTabStripView and a GcsdkViewPager and keeps the two in
 * step. The constructor finds both views and hands the pager to the strip. It then installs a page
 * listener that forwards every scroll offset to the strip's indicator and every selected page to
 * its tab selection. Callers supply tabs through setTabAdapter and reach the pages through
 * getViewPager.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.framework.ui.adapter.PagerSlidingTabStripAdapter;

import androidx.viewpager.widget.ViewPager;

public class PagerWithNavigationView extends FrameLayout {
    
    private static final String TAG = "PagerWithNavigationView";

    private PagerSlidingTabStripView mPagerSlidingTabStripView;
    private GcsdkViewPager mViewPager;

    public PagerWithNavigationView(Context context) {
        this(context, null);
    }

    public PagerWithNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerWithNavigationView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.gcsdk_layout_activity_msg_main, this, true);
        // initView must run first, since initViewListener uses both fields it assigns.
        initView();
        initViewListener();
    }

    private void initView() {
        mPagerSlidingTabStripView = findViewById(R.id.gcsdk_tab_strip);
        mViewPager = findViewById(R.id.gcsdk_viewpager);
    }

    private void initViewListener() {
        mPagerSlidingTabStripView.setViewPager(mViewPager);
        // setOnPageChangeListener holds a single listener on the pager, so another call to it
        // would replace this one.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i(TAG, "positionOffset = " + positionOffset);
                // position is the page whose left edge is showing and positionOffset is how far,
                // from 0 up to 1, the pager has moved toward the next page.
                mPagerSlidingTabStripView.updatePositionOffset(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                mPagerSlidingTabStripView.selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setTabAdapter(PagerSlidingTabStripAdapter adapter) {
        mPagerSlidingTabStripView.setPagerSlidingTabStripAdapter(adapter);
    }

    public GcsdkViewPager getViewPager() {
        return mViewPager;
    }

}
