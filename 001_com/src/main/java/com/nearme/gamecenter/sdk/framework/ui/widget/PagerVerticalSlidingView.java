/*
 * A vertical tab strip bound to a pager: tabs sit in a LinearLayout inside a scroll view, and an
 * underline view is resized and moved to follow the page drag. The pager's scroll-state callback
 * records the page a drag starts on in mPageIndex, which is -1 when the pager is idle. Each scroll
 * callback compares its pageIndex with that value to tell a forward drag from a backward one. It
 * then scrolls the strip and moves the underline. The scroll view's listener keeps
 * mScrollCurrentPosition current, and the underline math uses it to turn a tab's top into a margin
 * inside the visible area.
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

public class PagerVerticalSlidingView extends PagerSlidingBaseView {

    private static final String TAG = "PagerVerticalSlidingView";

    /**
     * Page the current drag started on, set when the pager reports state 1 and reset to -1 at
     * idle; -1 never matches a pager position, so no drag branch runs while it holds.
     */
    private int mPageIndex = -1;
    /**
     * Vertical scroll of the tab strip in pixels, as forwarded by PositionVerticalScroll;
     * subtracting it from a tab's top gives the tab's offset within the visible area.
     */
    private int mScrollCurrentPosition;
    private int mTabGap = 0;
    private int mState = -1;
    private PositionVerticalScroll mVerticalScrollView;
    private final CustomViewPager mViewPager;
    private LinearLayout mSlideContainer;
    private final View mUnderline;
    /**
     * Tab the underline currently targets; set by scrollSlideContainer and read by the scroll
     * listener, which does nothing until the first scroll callback assigns it.
     */
    private View mItem;

    public PagerVerticalSlidingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.gcsdk_layout_wide_pager_sliding, this, true);

        mVerticalScrollView = (PositionVerticalScroll) findViewById(R.id.gcsdk_layout_pager_sliding_scroll);
        mSlideContainer = (LinearLayout) findViewById(R.id.gcsdk_layout_pager_sliding_tab_container);
        mUnderline = findViewById(R.id.gcsdk_layout_pager_sliding_underline);
        mViewPager = (CustomViewPager) findViewById(R.id.gcsdk_layout_pager_sliding_pager);
        // Must run after the lookups above, because the listeners it installs use the scroll view,
        // pager and underline.
        initListener();

    }

    public PagerVerticalSlidingView(Context context) {
        this(context, null);
    }

    public PagerVerticalSlidingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Scrolls the tab container so the target tab is centered, interpolating by the page offset
    private void scrollSlideContainer(int pageIndex, float positionOffset) {
        int length = 0;
        float scrollOffset = 0;
        int offset = 0;
        // Holds the scroll view's height; offset below is the scroll that puts a tab's centre at
        // half of it.
        int containerWidth = mVerticalScrollView.getHeight();
        // Forward drag from the start page: the target is the next tab, or the start tab itself
        // when it is the last one, so the index never runs past the container.
        if (pageIndex == mPageIndex) {
            if ((pageIndex + 1) < mSlideContainer.getChildCount()) {
                mItem = mSlideContainer.getChildAt(pageIndex + 1);
            } else {
                mItem = mSlideContainer.getChildAt(pageIndex);
            }
            // length is the target tab's centre in container coordinates; offset is the scroll
            // that would centre that tab in the viewport.
            length = mItem.getHeight() / 2 + mItem.getTop();
            offset = length - containerWidth / 2;

        } else {
            mItem = mSlideContainer.getChildAt(pageIndex);
            length = mItem.getHeight() / 2 + mItem.getTop();
            offset = length - containerWidth / 2;
        }
        // Forward: the scroll moves linearly from centring the start tab to centring the target.
        // With height 200, start centre 100 and target centre 160, offset is 60 and tempLength is
        // 60. At positionOffset 0.5 the scroll is 60 + 30 - 60 = 30, running from 0 at offset 0 to
        // 60 at offset 1.
        if (pageIndex == mPageIndex) {
            View currentItem = mSlideContainer.getChildAt(pageIndex);
            int distance = currentItem.getHeight() / 2 + currentItem.getTop();
            int tempLength = length - distance;
            scrollOffset = tempLength * positionOffset;
            mVerticalScrollView.scrollTo(0, offset + (int) scrollOffset - tempLength);
            // length becomes the centre-to-centre distance, which the underline step subtracts to
            // start from the start tab's position.
            length = tempLength;
        } else if (pageIndex + 1 == mPageIndex) {
            View nextItem = mSlideContainer.getChildAt(pageIndex + 1);
            int distance = nextItem.getHeight() / 2 + nextItem.getTop();
            int tempLength = length - distance;
            scrollOffset = tempLength * (1 - positionOffset);
            GameLogger.logDebug("scrollSlideContainer","offset - (int) scrollOffset" + (offset - (int) scrollOffset)
                    +  "length = " + tempLength + "positionOffset = " + positionOffset);
            mVerticalScrollView.scrollTo(0, offset + (int) scrollOffset - tempLength);
            length = tempLength;
        } else {
            int dex = getViewPager().getCurrentItem();
            View tempView = mSlideContainer.getChildAt(dex);
            int heigh = tempView.getHeight();
            ViewGroup.MarginLayoutParams uParams = (ViewGroup.MarginLayoutParams) mUnderline.getLayoutParams();
            uParams.height = heigh;
            mUnderline.setLayoutParams(uParams);
            mVerticalScrollView.scrollTo(0, offset);
        }

        // Runs after scrollTo, which reports the new scroll through the listener in initListener,
        // so mScrollCurrentPosition already holds it here.
        scrollSlideUnderline(pageIndex, positionOffset, scrollOffset, length);
    }

    /**
     * Picks the same target tab as scrollSlideContainer and reuses its scrollOffset and centre
     * distance, so the underline stays in step with the strip's scroll.
     */
    private void scrollSlideUnderline(int pageIndex, float positionOffset, float scrollOffset, int length) {

        View item;
        if (pageIndex == mPageIndex) {
            if ((pageIndex + 1) < mSlideContainer.getChildCount()) {
                item = mSlideContainer.getChildAt(pageIndex + 1);
            } else {
                item = mSlideContainer.getChildAt(pageIndex);
            }
        } else {
            item = mSlideContainer.getChildAt(pageIndex);
        }

        // Target tab's top relative to the visible area.
        int marginTop = item.getTop() - mScrollCurrentPosition;

        if (pageIndex == mPageIndex) {
            View currentItem = mSlideContainer.getChildAt(pageIndex);
            // Height moves linearly from the start tab's height to the target's; for example, 40
            // and 60 give 50 at offset 0.5.
            float checkChange = positionOffset * (item.getHeight() - currentItem.getHeight());
            // Casts to LinearLayout.LayoutParams, so the underline must be a direct child of a
            // LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mUnderline.getLayoutParams();
            int height = currentItem.getHeight() + (int) checkChange;
            params.height = height;

            // The top margin is computed as in the idle and backward cases.
            int topMargin = (int) (marginTop + scrollOffset  - length);
            params.topMargin = topMargin;
            mUnderline.setLayoutParams(params);
        } else if (pageIndex + 1 == mPageIndex) {
            View nextItem = mSlideContainer.getChildAt(pageIndex + 1);
            float checkChange = (1 - positionOffset) * (item.getHeight() - nextItem.getHeight());

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mUnderline.getLayoutParams();
            int height = nextItem.getHeight() + (int) checkChange;
            params.height = height;

            int topMargin = (int) (marginTop + scrollOffset - length);
            params.topMargin = topMargin;

            mUnderline.setLayoutParams(params);
        }
    }

    @Override
    public void setData(List<View> views) {
        // Appends each view as a tab without clearing earlier ones; they must implement
        // ITabStripItemView, because page selection casts every child to it.
        for (View view : views) {
            mSlideContainer.addView(view);
        }
    }

    @Override
    public GcsdkViewPager getViewPager() {
        return mViewPager;
    }

    private void initListener() {
        // On each strip scroll, stores the new position and, once a target tab exists, pins the
        // underline's top to that tab within the visible area; during a drag, scrollSlideUnderline
        // then overwrites this margin.
        if (null != mVerticalScrollView){
            mVerticalScrollView.setScrollListener(new PositionVerticalScroll.ScrollListener() {
                @Override
                public void onScrollChanged(int l) {
                    mScrollCurrentPosition = l;
                    if (null != mItem) {
                        int marginTop = mItem.getTop() - mScrollCurrentPosition;
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mUnderline.getLayoutParams();
                        params.topMargin = marginTop;
                        mUnderline.setLayoutParams(params);
                    }
                }
            });
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Values of the pager's scroll states: idle, dragging and settling; only IDLE and MOVE
            // change anything below.
            public static final int FLING = 2;
            public static final int IDLE = 0;
            public static final int MOVE = 1;

            @Override
            public void onPageSelected(int pageIndex) {

                GameLogger.logDebug("addOnPageChangeListener onPageSelected","position = " + pageIndex);
                for (int i = 0; i < mSlideContainer.getChildCount(); i++) {
                    ITabStripItemView item = (ITabStripItemView) mSlideContainer.getChildAt(i);
                    if (i == pageIndex) {
                        item.selected();
                    } else {
                        item.unSelected();
                    }
                }
            }

            @Override
            public void onPageScrolled(int pageIndex, float positionOffset, int positionOffsetPixels) {

                GameLogger.logDebug("addOnPageChangeListener onPageScrolled","pageIndex = " + mViewPager.getCurrentItem() + "position = "
                        + pageIndex + " positionOffset" + positionOffset);

                scrollSlideContainer(pageIndex, positionOffset);

                // At page 0 with no offset, such as at first layout, the underline takes the first
                // tab's height; this needs at least one tab.
                if (pageIndex == 0 && positionOffset == 0 && positionOffsetPixels == 0) {
                    ViewGroup.LayoutParams tempParams = mUnderline.getLayoutParams();
                    int heigh = mSlideContainer.getChildAt(0).getHeight();
                    tempParams.height = heigh;
                    mUnderline.setLayoutParams(tempParams);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                try {
                    GameLogger.logDebug("addOnPageChangeListener onPageScrollStateChanged","state = " + state);
                    mState = state;
                    // When the pager settles, the underline's top snaps to the current tab and the
                    // drag marker is cleared, so later scroll callbacks take the no-drag branch.
                    if (state == IDLE) {
                        int dex = getViewPager().getCurrentItem();
                        View tempView = mSlideContainer.getChildAt(dex);
                        int topMargin = tempView.getTop() - mScrollCurrentPosition;

                        ViewGroup.MarginLayoutParams tempParams = (ViewGroup.MarginLayoutParams) mUnderline.getLayoutParams();
                        tempParams.topMargin = topMargin;
                        mUnderline.setLayoutParams(tempParams);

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
    public void setSlidingEnable(int enable) {
        mViewPager.setSlidingEnable(enable);
    }

    @Override
    public void setHasScrollAnim(boolean hasSmoothScrollAnim) {
        mViewPager.setHasScrollAnim(hasSmoothScrollAnim);
    }

    @Override
    public void setTabGap(int gap) {
        this.mTabGap = gap;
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
