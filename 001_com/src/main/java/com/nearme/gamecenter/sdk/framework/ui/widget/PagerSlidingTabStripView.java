/*
 * Shows a row of equal-width tabs, one child view per adapter item, and paints an underline
 * beneath the selected tab. The tabs are built once by initAdapterItem, which runs when an adapter
 * is set and again after each measure pass. It does nothing until the view has a width and has no
 * children. The page index and drag fraction come from updatePositionOffset, selectPage or a tab
 * click, and onDraw turns them into the underline's x position. A tab click marks that tab
 * selected, moves the attached pager and then notifies the listener.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.framework.ui.adapter.PagerTabAdapter;

public class PagerSlidingTabStripView extends RelativeLayout {

    private static final String TAG = "PagerSlidingTabStrip";

    /**
     * Pager that tab clicks move. When it is null, a click only updates the selection and the
     * listener.
     */
    private GcsdkViewPager mViewPager;
    /** 进度 */
    private float mPositionOffset;

    /**
     * Underline rectangle from the adapter. It stays null until the tabs are built, and onDraw
     * draws nothing while it is null.
     */
    private Rect mRect;
    /** 滑动条宽度 */
    private int mUnderlineWidth;
    /** 滑动条高度 */
    private int mUnderlineHeight;

    private PagerTabAdapter mPagerSlidingTabStripAdapter;

    /**
     * Index that both the underline and the selected state follow.
     */
    private int mPagePosition;
    /** 每条Item偏移 */
    private int mCenterOffset;
    /** 每条Item宽度 */
    private int mItemWidth;

    private Paint mPaint;

    private OnTabItemClickListener mOnTabItemClickListener;

    public PagerSlidingTabStripView(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStripView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // A ViewGroup skips onDraw by default, and the underline is painted in onDraw.
        setWillNotDraw(false);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(getResources().getColor(R.color.C05));
        // The listener returns false, so it consumes nothing and each touch still reaches the
        // view's own handling.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /** 更新位置 */
    public void updatePositionOffset(int position, float positionOffset) {
        mPagePosition = position;
        mPositionOffset = positionOffset;
        // postInvalidate schedules onDraw and, unlike invalidate, may be called off the UI thread.
        postInvalidate();
    }

    public void setViewPager(GcsdkViewPager mViewPager) {
        this.mViewPager = mViewPager;
    }

    public void setOnTabItemClickListener(OnTabItemClickListener mOnTabItemClickListener) {
        this.mOnTabItemClickListener = mOnTabItemClickListener;
    }

    /**选中某个位置的tab*/
    public void selectPage(int index) {
        selectPage(index, false);
    }

    /**选中某个位置的tab
     * @param index
     * @param changeWidth true表示需要重新测量和布局*/
    public void selectPage(int index, boolean changeWidth) {
        mPagePosition = index;
        tabStateCallback(index);
        // requestLayout leads to onMeasure, whose posted initAdapterItem returns early once tabs
        // exist, so the tabs are not rebuilt.
        if(changeWidth) {
            requestLayout();
        }
    }

    /**
     * Child i counts as tab i, and children that do not implement ITabStripItemView still use up
     * an index. An index outside the children leaves every tab unselected.
     */
    private void tabStateCallback(int index) {

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if(child instanceof ITabStripItemView) {
                ITabStripItemView tabItemView = (ITabStripItemView)child;
                if(index == i) {
                    tabItemView.selected();
                } else {
                    tabItemView.unSelected();
                }
            }
        }
    }

    public void setPagerSlidingTabStripAdapter(PagerTabAdapter pagerSlidingTabStripAdapter) {
        this.mPagerSlidingTabStripAdapter = pagerSlidingTabStripAdapter;
        // A null adapter is only stored, and any tabs already added remain.
        if(mPagerSlidingTabStripAdapter == null) return;

        initAdapterItem();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Posted so it runs after measuring, when getMeasuredWidth is set.
        post(new Runnable() {
            @Override
            public void run() {
                initAdapterItem();
            }
        });
    }

    public void initAdapterItem() {
        if(mPagerSlidingTabStripAdapter == null) return;

        if(mPagerSlidingTabStripAdapter.getCount() <= 0) return;

        if(getMeasuredWidth() <= 0) return;

        if (getChildCount() > 0) return;

        // 滑动条大小
        mRect = mPagerSlidingTabStripAdapter.getUnderlineRect();
        // Left and right are coordinates. For example, with 333 px items, a 100 px underline,
        // rect.left 0 and 10 px left padding, mCenterOffset is (233 / 2) - 0 + 10 = 126.
        mUnderlineWidth = mRect.right - mRect.left;
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Integer division: 1000 px over 3 tabs gives 333 px each, leaving 1 px unused. A
        // non-positive underline width falls back to this item width before mCenterOffset is
        // computed.
        mItemWidth = width / mPagerSlidingTabStripAdapter.getCount();
        // 重新计算
        mUnderlineWidth = mUnderlineWidth > 0 ? mUnderlineWidth : mItemWidth;
        // 放在中间
        mCenterOffset = ((mItemWidth - mUnderlineWidth) / 2) - mRect.left + getPaddingLeft();
        // 计算高度 Rect.bottom 与 Rect.top 的计算方式是Rect.bottom>Rect.top为top加高度，而left和right为实际坐标
        mUnderlineHeight = mRect.bottom - mRect.top;
        for (int i = 0; i < mPagerSlidingTabStripAdapter.getCount(); i++) {
            final int position = i;
            final View view = mPagerSlidingTabStripAdapter.getTabView(position, this);
            LayoutParams layoutParams = new LayoutParams(width / mPagerSlidingTabStripAdapter.getCount(),
                    LayoutParams.MATCH_PARENT);
            // RelativeLayout stacks children at its left edge, so each tab is pushed right by its
            // index times the item width.
            layoutParams.leftMargin = (width / mPagerSlidingTabStripAdapter.getCount()) * position;
            view.setLayoutParams(layoutParams);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPagePosition = position;
                    tabStateCallback(position);
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(position, true);
                    }
                    if (mOnTabItemClickListener != null) {
                        mOnTabItemClickListener.onClick(view, position);
                    }
                }
            });
            // The tab's layout params set above decide its width.
            addView(view);
        }
        // The tab at mPagePosition is marked selected.
        tabStateCallback(mPagePosition); // 当前tab主动调用下状态
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRect == null) return;
        float x;
        // During a drag the offset is the fraction of the way from mPagePosition to the next tab.
        // For example, page 2 with 0.5 and 200 px items puts x at 500. At 0 the underline sits on
        // mPagePosition.
        if (mPositionOffset > 0) {
            x = (mPagePosition + mPositionOffset) * mItemWidth;
        } else {
            x = mPagePosition * mItemWidth;
        }
        // x plus mCenterOffset centres the underline in tab x's slot. The top is offset from the
        // view's height, so with mRect.top 0 and a 4 px underline in a 48 px view it starts at 44.
        canvas.drawRect(x + mRect.left + mCenterOffset, mRect.top + getHeight() - mUnderlineHeight,
                x + mCenterOffset + mUnderlineWidth, mRect.bottom + getHeight(), mPaint);
        // A ViewGroup draws its children after onDraw, so the tabs are painted over the underline.
        super.onDraw(canvas);
    }

    /**
     * Called after the selection and the pager have been updated.
     */
    public interface OnTabItemClickListener {
        void onClick(View view, int position);
    }
}
