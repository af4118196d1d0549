/*
 * Keeps a vertical column of tabs in step with a CustomViewPager, using the same design as the
 * horizontal strip but scrolling along the y axis. The constructor inflates the layout, finds the
 * scroll view, tab container and pager, and registers the page-change listener. Scrolling of pages
 * drives scrollSlideContainer. Scroll-state changes record the drag's starting page in mPageIndex.
 * On selection, each tab gets one of four looks, according to whether it is the selected page,
 * directly above it, directly below it, or further away.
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

public class OS14VerticalPagerSlidingView extends PagerSlidingBaseView{
    private static final String TAG = "OS14HorizontalPagerSlidingView";

    private PositionVerticalScroll mVerticalScrollView;
    private LinearLayout mSlideContainer;
    private final CustomViewPager mViewPager;

    private View mItem;

    /**
     * Holds the page that was current when a drag began, or -1 while idle. It is left as is while
     * settling, and it decides which branch of scrollSlideContainer runs.
     */
    private int mPageIndex = - 1;

    public OS14VerticalPagerSlidingView(Context context) {
        this(context, null);
    }

    public OS14VerticalPagerSlidingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OS14VerticalPagerSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.gcsdk_os14_vertical_pager_sliding_layout, this, true);

        mVerticalScrollView = findViewById(R.id.gcsdk_layout_pager_sliding_scroll);
        mSlideContainer = findViewById(R.id.gcsdk_layout_pager_sliding_tab_container);
        mViewPager = findViewById(R.id.gcsdk_layout_pager_sliding_pager);

        initListener();
    }

    /**
     * Uses the same arithmetic as OS14HorizontalPagerSlidingView.scrollSlideContainer, on the
     * tabs' heights and top edges and on the y scroll offset.
     */
    private void scrollSlideContainer(int pageIndex, float positionOffset) {
        int containerWidth = mVerticalScrollView.getHeight();
        // This is a forward drag from the recorded page. At the last page there is no next tab, so
        // the tab's own centre is the target.
        if (pageIndex == mPageIndex) {
            mItem = mSlideContainer.getChildAt((pageIndex + 1 < mSlideContainer.getChildCount()) ? pageIndex + 1 : pageIndex);
        } else {
            // 向左Fling
            mItem = mSlideContainer.getChildAt(pageIndex);
        }

        // Despite their names, containerWidth, itemWidth and the ScrollX variables hold heights
        // and y positions in this class.
        int itemWidth = mItem.getHeight();
        int currentScrollX = mItem.getTop() + itemWidth / 2;
        int scrollX = currentScrollX - containerWidth /2;

        if (pageIndex == mPageIndex) {
            View before = mSlideContainer.getChildAt(pageIndex);
            int beforeItemWidth = before.getHeight();
            int beforeScrollX = before.getTop() + beforeItemWidth /2;

            // Example: centres 250 and 350 and a container 400 tall give 50 at offset 0 and 150 at
            // offset 1.
            int length = currentScrollX - beforeScrollX;
            int offset = scrollX + ((int) (length * positionOffset)) - length;
            mVerticalScrollView.scrollTo(0, offset);
        } else if (pageIndex + 1 == mPageIndex) {
            // 向右Fling
            View before = mSlideContainer.getChildAt(pageIndex + 1);
            int afterItemWidth = before.getHeight();
            int afterScrollX = before.getTop() + afterItemWidth /2;

            // In a backward drag, mItem is the tab above, so length is negative for tabs stacked
            // top to bottom. Centres 250 and 350, a 400-tall view and offset 0.5 give scrollX 50,
            // scrollOffset (int)(-100 * 0.5) = -50, and a scroll of 50 - 50 + 100 = 100.
            int length = currentScrollX - afterScrollX;
            int scrollOffset = (int) (length * (1 - positionOffset));
            GameLogger.logDebug("scrollSlideContainer", "offset - (int) scrollOffset" + (scrollX - scrollOffset) + "length = " + length + "positionOffset = " + positionOffset);
            mVerticalScrollView.scrollTo(0, scrollX + scrollOffset - length);
        } else {
            // This branch covers no recorded drag, for example a page change from code while
            // mPageIndex is -1. The column jumps to centre the tab at pageIndex.
            mVerticalScrollView.scrollTo(0, scrollX);
        }
    }

    @Override
    public void setData(List<View> itemViews) {
        for (View itemView : itemViews) {
            // Views are appended in list order without clearing, and that order is the page order
            // the index lookups rely on.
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
                // For position 2, tab 1 gets bottomNeighborSelected, tab 2 selected, tab 3
                // topNeighborSelected, and every other tab unSelected. At position 0 no tab
                // matches position - 1.
                for (int i = 0; i < mSlideContainer.getChildCount(); i++) {
                    // Every child must be an OS14VerticalSlidingTabItem, or the cast throws.
                    OS14VerticalSlidingTabItem itemView = (OS14VerticalSlidingTabItem)mSlideContainer.getChildAt(i);
                    if (i == position) {
                        itemView.selected();
                    } else if (i == position - 1) {
                        itemView.bottomNeighborSelected();
                    } else if (i == position + 1) {
                        itemView.topNeighborSelected();
                    } else {
                        itemView.unSelected();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                try {
                    GameLogger.logDebug("OS14HorizontalPagerSlidingView onPageScrollStateChanged", "state = " + state);
                    // 0 is idle and 1 is dragging. Settling (2) keeps the recorded page so the
                    // fling can finish interpolating.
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
