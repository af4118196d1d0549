/*
 * Keeps a horizontally scrolling row of tab views in step with a CustomViewPager. The constructor
 * inflates the layout, finds the scroll view, the tab container and the pager, then registers one
 * page-change listener. While the pager moves, the listener calls scrollSlideContainer to slide
 * the tab of the page in view toward the row's centre. When a page is selected, the listener
 * restyles every tab. mPageIndex is written on scroll-state changes, and it decides how
 * scrollSlideContainer interpolates.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.R;

import java.util.List;

import androidx.viewpager.widget.ViewPager;

public class OS14HorizontalPagerSlidingView extends PagerSlidingBaseView {
    private static final String TAG = "OS14HorizontalPagerSlidingView";

    private PositionHorizontalScroll mHorizontalScrollView;
    private LinearLayout mSlideContainer;
    private final CustomViewPager mViewPager;

    private View mItem;

    /**
     * Holds the page that was current when a drag began, or -1 while the pager is idle. Settling
     * leaves it unchanged, so a fling still refers to the page the drag started from.
     */
    private int mPageIndex = -1;

    public OS14HorizontalPagerSlidingView(Context context) {
        this(context, null);
    }

    public OS14HorizontalPagerSlidingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OS14HorizontalPagerSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.gcsdk_os14_horizontal_pager_sliding_layout, this, true);

        mHorizontalScrollView = findViewById(R.id.gcsdk_layout_pager_sliding_scroll);
        mSlideContainer = findViewById(R.id.gcsdk_layout_pager_sliding_tab_container);
        mViewPager = findViewById(R.id.gcsdk_layout_pager_sliding_pager);

        initListener();
    }

    /**
     * Each branch centres a tab by subtracting half the scroll view's width from the tab's centre.
     * After a drag, the first two branches interpolate linearly between the two tabs the pager
     * lies between. getChildAt returns null past the last tab, so every page index the pager
     * reports needs a tab.
     */
    private void scrollSlideContainer(int pageIndex, float positionOffset) {
        int containerWidth = mHorizontalScrollView.getWidth();
        if (pageIndex == mPageIndex) {
            // When dragging forward, the target is the next tab, or the same tab when pageIndex is
            // the last one.
            mItem = mSlideContainer.getChildAt((pageIndex + 1 < mSlideContainer.getChildCount()) ? pageIndex + 1 : pageIndex);
        } else {
            // 向左Fling
            mItem = mSlideContainer.getChildAt(pageIndex);
        }

        int itemWidth = mItem.getWidth();
        int currentScrollX = mItem.getLeft() + itemWidth / 2;
        int scrollX = currentScrollX - containerWidth / 2;

        if (pageIndex == mPageIndex) {
            View before = mSlideContainer.getChildAt(pageIndex);
            int beforeItemWidth = before.getWidth();
            int beforeScrollX = before.getLeft() + beforeItemWidth / 2;

            int length = currentScrollX - beforeScrollX;
            // This equals the before tab's centring value plus length times positionOffset.
            // Centres 100 and 300 in a 200-wide view give 0 at offset 0, 100 at 0.5 and 200 at 1.
            int offset = scrollX + ((int) (length * positionOffset)) - length;
            mHorizontalScrollView.scrollTo(offset, 0);
        } else if (pageIndex + 1 == mPageIndex) {
            // 向右Fling
            View before = mSlideContainer.getChildAt(pageIndex + 1);
            int afterItemWidth = before.getWidth();
            int afterScrollX = before.getLeft() + afterItemWidth / 2;

            // When dragging back, length is the previous tab's centre minus the starting tab's
            // centre. Centres 100 and 300, a 200-wide view and offset 0.25 give scrollOffset
            // (int)(-200 * 0.75) = -150, and a scroll of 0 - 150 + 200 = 50.
            int length = currentScrollX - afterScrollX;
            int scrollOffset = (int) (length * (1 - positionOffset));
            GameLogger.logDebug("scrollSlideContainer", "offset - (int) scrollOffset" + (scrollX - scrollOffset) + "length = " + length + "positionOffset = " + positionOffset);
            mHorizontalScrollView.scrollTo(scrollX + scrollOffset - length, 0);
        } else {
            // With no drag recorded, or with the pager more than one page from where the drag
            // began, the row jumps to centre the tab at pageIndex.
            mHorizontalScrollView.scrollTo(scrollX, 0);
        }
    }

    @Override
    public void setData(List<View> itemViews) {
        // Tabs are appended without clearing the container, so list order becomes page order and a
        // second call adds after the first set.
        for (View itemView : itemViews) {
            mSlideContainer.addView(itemView);
        }
    }

    @Override
    public GcsdkViewPager getViewPager() {
        return mViewPager;
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static final int IDLE = 0;
            public static final int MOVE = 1;
            public static final int FLING = 2;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                GameLogger.logDebug("OS14HorizontalPagerSlidingView onPageScrolled", "pageIndex = " + mViewPager.getCurrentItem() + "position = " + position + " positionOffset" + positionOffset);
                scrollSlideContainer(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                GameLogger.logDebug("OS14HorizontalPagerSlidingView onPageSelected", "position = " + position);
                for (int i = 0; i < mSlideContainer.getChildCount(); i++) {
                    // The cast throws ClassCastException if setData was given any other view type.
                    OS14HorizontalSlidingTabItem itemView = (OS14HorizontalSlidingTabItem) mSlideContainer.getChildAt(i);
                    if (i == position) {
                        itemView.selected();
                    } else {
                        itemView.unSelected();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                try {
                    GameLogger.logDebug("OS14HorizontalPagerSlidingView onPageScrollStateChanged", "state = " + state);
                    // 0 and 1 are ViewPager's idle and dragging states. State 2 (settling) leaves
                    // mPageIndex as it was.
                    if (state == IDLE) {
                        mPageIndex = -1;
                    } else if (state == MOVE) {
                        mPageIndex = mViewPager.getCurrentItem();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void setItemLineColor(int color) {

    }

    @Override
    public void setItemLineVisibility(int visibility) {
    }

    @Override
    public void setSlidingEnable(int slidingMode) {
        mViewPager.setSlidingEnable(slidingMode);
    }

    @Override
    public void setHasScrollAnim(boolean hasScrollAnim) {
        mViewPager.setHasScrollAnim(hasScrollAnim);
    }

    @Override
    public void setTabGap(int tabGap) {

    }
}
