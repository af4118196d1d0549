/*
 * Pairs a horizontally scrolling row of tabs with a CustomViewPager inflated from a layout, and
 * moves a separate underline view beneath the tabs. onPageScrolled passes each frame to
 * scrollSlideContainer, which scrolls the tab row, and then to scrollSlideUnderline, which blends
 * the underline's width and margin between two tabs. mPageIndex holds the page at drag start, or
 * -1 when idle, and it selects the forward, backward or plain branch. The scroll view's listener
 * keeps mScrollCurrentPosition equal to its scroll x and turns tab left edges into underline
 * margins. When the pager goes idle, the underline snaps to the current tab.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.R;

import java.util.List;

import androidx.viewpager.widget.ViewPager;

public class PagerSlidingView extends PagerSlidingBaseView {

    private static final String TAG = "PagerSlidingView";
    private PositionHorizontalScroll mHorizontalScrollView;
    private LinearLayout mSlideContainer;
    private final View mUnderline;
    private final CustomViewPager mViewPager;
    /**
     * Page that was current when dragging began, or -1 while the pager is idle.
     */
    private int mPageIndex = -1;
    /**
     * Tab the scroll is heading for. The scroll listener lines up the underline's left edge with
     * it.
     */
    private View mItem;
    private int mScrollCurrentPosition;
    private int mTabGap = 0;
    private int mState = -1;

    public PagerSlidingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must be inflated before findViewById, and the listeners need every view found
        // first.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.gcsdk_layout_pager_sliding, this, true);

        mHorizontalScrollView = (PositionHorizontalScroll) findViewById(R.id.gcsdk_layout_pager_sliding_scroll);
        mSlideContainer = (LinearLayout) findViewById(R.id.gcsdk_layout_pager_sliding_tab_container);
        mUnderline = findViewById(R.id.gcsdk_layout_pager_sliding_underline);
        mViewPager = (CustomViewPager) findViewById(R.id.gcsdk_layout_pager_sliding_pager);
        initListener();
    }

    public PagerSlidingView(Context context) {
        this(context, null);
    }

    public PagerSlidingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * position is the left page of the pair being shown. Equal to mPageIndex means dragging
     * forward toward the next tab, clamped to the last tab. One less than mPageIndex means
     * dragging back to position. Any other case centres position directly.
     */
    private void scrollSlideContainer(int position, float positionOffset) {

        int scr = mHorizontalScrollView.getWidth();

        if(position == mPageIndex) {
            int cc = mSlideContainer.getChildCount();
            int nextIndex = mPageIndex + 1;
            if(nextIndex >= cc) {
                nextIndex = mPageIndex;
            }
            View item = mSlideContainer.getChildAt(nextIndex);
            mItem = item;
        } else {
            mItem = mSlideContainer.getChildAt(position);
        }

        int w1 = mItem.getWidth();

        // cli is the target tab's centre in container coordinates, and offset is the scroll x that
        // centres it.
        int cli = mItem.getLeft() + w1/2;
        int length = 0;
        float off = 0;

        int offset = cli - scr / 2;
        if (position == mPageIndex) {
            View curItem = mSlideContainer.getChildAt(position);
            int w2 = curItem.getWidth();
            int cc2 = curItem.getLeft();
            // length is the distance between the target and current centres. Scrolling to offset +
            // off - length moves from centring the current tab at 0 to centring the target at 1.
            // For example, with centres 300 and 500 in a 400 px view, 0.5 gives 300 + 100 - 200 =
            // 200.
            length = cli - (cc2 + w2/2);
            off = length * positionOffset;
            mHorizontalScrollView.scrollTo(offset + (int) off - length, 0);
        } else if(position + 1 == mPageIndex) {
            View curItem = mSlideContainer.getChildAt(position + 1);
            int w2 = curItem.getWidth();
            int cc2 = curItem.getLeft();
            length = cli - (cc2 + w2/2);
            // positionOffset falls toward 0 as the drag nears position, so the complement drives
            // the move back.
            off = length * (1 - positionOffset);
            GameLogger.logDebug("scrollSlideContainer", "offset - (int) scrollOffset" + (offset - (int) off) + "length = " + length + "positionOffset = " + positionOffset);
            mHorizontalScrollView.scrollTo(offset + (int) off - length, 0);
        } else {
            // With no drag recorded, the underline just takes the width of the pager's current
            // tab, and off and length stay 0.
            int curIndex = getViewPager().getCurrentItem();
            View curItem = mSlideContainer.getChildAt(curIndex);
            int w2 = curItem.getWidth();
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mUnderline.getLayoutParams();
            lp.width = w2;
            mUnderline.setLayoutParams(lp);
            mHorizontalScrollView.scrollTo(offset, 0);
        }

        // off and length are passed on so the underline moves by the same amount as the scroll.
        scrollSlideUnderline(position, positionOffset, off, length);
    }

    /**
     * d is the target tab's left edge relative to the visible scroll area. Width moves linearly
     * from the current tab's width toward the target's width. In the plain branch nothing changes
     * here.
     */
    private void scrollSlideUnderline(int position, float positionOffset, float off, int length) {

        int d = 0;
        View nextItem = null;
        if(position == mPageIndex) {
            int cc = mSlideContainer.getChildCount();
            int nextIndex = mPageIndex + 1;
            if(nextIndex >= cc) {
                nextIndex = mPageIndex;
            }
            View item = mSlideContainer.getChildAt(nextIndex);
            nextItem = item;
        } else {
            nextItem = mSlideContainer.getChildAt(position);
        }
        d = nextItem.getLeft() - mScrollCurrentPosition;

        if (position == mPageIndex) {
            View curItem = mSlideContainer.getChildAt(position);
            int w1 = nextItem.getWidth();
            int w2 = curItem.getWidth();

            float xgap = (w1 - w2) * positionOffset;  //滑动条宽度差
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mUnderline.getLayoutParams();
            lp.width = w2 + (int) xgap;
            // Same left margin as the backward direction and the idle snap.
            lp.leftMargin = (int) (d + off - length);
            mUnderline.setLayoutParams(lp);
        } else if(position + 1 == mPageIndex) {
            View curItem = mSlideContainer.getChildAt(position + 1);
            int w1 = nextItem.getWidth();
            int w2 = curItem.getWidth();
            float xgap = (w1 - w2) * (1 - positionOffset);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mUnderline.getLayoutParams();
            lp.width = w2 + (int)xgap;
            lp.leftMargin = (int) (d + off - length);
            mUnderline.setLayoutParams(lp);
        }
    }

    @Override
    public void setData(List<View> views) {

        // Views are appended after any existing tabs. Tab i pairs with page i by index, and every
        // view must implement ITabStripItemView because onPageSelected casts each one.
        for (View view : views) {
            mSlideContainer.addView(view);
        }
    }

    @Override
    public GcsdkViewPager getViewPager() {
        return mViewPager;
    }

    private void initListener() {
        // Each reported scroll x moves the underline back to mItem's visible left edge.
        mHorizontalScrollView.setScrollListener(l -> {
            mScrollCurrentPosition = l;
            if(mItem != null) {
                int d = mItem.getLeft() - mScrollCurrentPosition;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mUnderline.getLayoutParams();
                lp.leftMargin = d;
                mUnderline.setLayoutParams(lp);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // These match ViewPager's idle, dragging and settling state values.
            public static final int FLING = 2;
            public static final int IDLE = 0;
            public static final int MOVE = 1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                GameLogger.logDebug("addOnPageChangeListener onPageScrolled", "pageIndex = " + mViewPager.getCurrentItem() + "position = " + position + " positionOffset" + positionOffset);
                scrollSlideContainer(position, positionOffset);
                // At rest on the first page, the underline takes the first tab's width.
                if(position == 0 && positionOffset == 0 && positionOffsetPixels == 0) {
                    ViewGroup.LayoutParams lp = mUnderline.getLayoutParams();
                    lp.width = mSlideContainer.getChildAt(0).getWidth();
                    mUnderline.setLayoutParams(lp);
                }
            }

            @Override
            public void onPageSelected(int position) {
                GameLogger.logDebug("addOnPageChangeListener onPageSelected", "position = " + position);
                for (int i = 0; i < mSlideContainer.getChildCount(); i++) {
                    ITabStripItemView slideTabItem = (ITabStripItemView) mSlideContainer.getChildAt(i);
                    if(i == position) {
                        slideTabItem.selected();
                    } else {
                        slideTabItem.unSelected();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any exception, for example no tab at the current index, is caught and ignored,
                // and the underline stays where it was.
                try {
                    GameLogger.logDebug("addOnPageChangeListener onPageScrollStateChanged", "state = " + state);
                    mState = state;
                    if (state == IDLE) {
                        // The underline snaps to the current tab. Clearing mPageIndex sends later
                        // scroll frames down the plain branch.
                        View curItem = mSlideContainer.getChildAt(getViewPager().getCurrentItem());
                        int data = curItem.getLeft() - mScrollCurrentPosition;
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mUnderline.getLayoutParams();
                        lp.leftMargin = data;
                        mUnderline.setLayoutParams(lp);

                        mPageIndex = -1;
                    } else if (state == MOVE) {
                        // Recorded only when dragging starts. Settling keeps the index taken at
                        // that point.
                        mPageIndex = mViewPager.getCurrentItem();
                    }
                } catch (Exception e) {
                }

            }
        });
    }

    @Override
    public void setSlidingEnable(int scrollPagerEnable) {
        // The setting is passed straight to the pager.
        mViewPager.setSlidingEnable(scrollPagerEnable);
    }

    @Override
    public void setHasScrollAnim(boolean hasScrollAnim) {
        mViewPager.setHasScrollAnim(hasScrollAnim);
    }

    @Override
    public void setTabGap(int gap) {
        mTabGap = gap;
    }

    @Override
    public void setItemLineColor(int color) {
        mUnderline.setBackgroundColor(color);
    }

    @Override
    public void setItemLineVisibility(int visibility) {
        mUnderline.setVisibility(visibility);
    }

}
