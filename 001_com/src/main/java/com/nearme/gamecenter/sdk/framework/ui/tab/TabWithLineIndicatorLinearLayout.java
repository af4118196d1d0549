/*
 * Draws a horizontal bar under the tabs, and grows its own measured height by the bar's height
 * plus its top margin to make room for it. Each call to measureIndicator records a target width
 * for one tab: the text width in wrap_content mode, the whole tab width in match_parent mode, or
 * the fixed attribute value. calculateDistance snaps the bar's width to that target. scroll,
 * driven by pager scrolling, moves the bar's left edge and stretches its width between tabs.
 * onDraw paints the current rectangle at the bottom edge.
 */
package com.nearme.gamecenter.sdk.framework.ui.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.R;

/**
 * 一个带有下移游标的Tab布局，下移游标的位置和长度可以该变
 * 如果mSeckillIndicatorWidth设置为wrap_content, 则触摸Tab后会调整Tab本身的位置和宽度
 * 如果mSeckillIndicatorWidth指定具体值，则游标宽度固定，位置跟随TAB进行移动
 *
 */
public class TabWithLineIndicatorLinearLayout extends TabLinearLayout {

    /**
     * Reused for every draw so that onDraw allocates nothing.
     */
    private Rect mIndicatorRect;
    private Paint mIndicatorPaint;
    private int mIndicatorHeight;
    private int mIndicatorMarginHorizontal;
    private int mIndicatorMinWidth;
    /**
     * Holds WRAP_CONTENT, MATCH_PARENT or a fixed pixel width, and this value picks the sizing
     * branch in measureIndicator.
     */
    private int mSeckillIndicatorWidth;
    private int mIndicatorMarginTop;
    /**
     * The bar's current left edge and width, which onDraw reads; mIndicatorLeft is changed only by
     * scroll, and mIndicatorWidth by scroll and calculateDistance.
     */
    private int mIndicatorLeft;
    /**
     * Target width from the latest measureIndicator call.
     */
    private int mTabWidth;
    private int mIndicatorWidth;
    /**
     * Per-tab left offset of the tab's TextView inside the tab. The array is allocated once, sized
     * to the child count at the first measure.
     */
    private int[] mTabCenter;

    /**
     * 初始化
     *
     * @param context Context
     */
    public TabWithLineIndicatorLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * 初始化
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public TabWithLineIndicatorLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public TabWithLineIndicatorLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // LinearLayout skips onDraw by default when it has no background, so this is needed for
        // the bar to be drawn.
        setWillNotDraw(false);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.tab_with_line_indicator);

        mIndicatorRect = new Rect();
        mIndicatorPaint = new Paint();
        mIndicatorPaint.setColor(typedArray.getColor(R.styleable.tab_with_line_indicator_indicator_color,
                context.getResources().getColor(R.color.gcsdk_framework_main_theme)));
        // An omitted attribute defaults to WRAP_CONTENT, which selects the text-width sizing mode.
        mSeckillIndicatorWidth = typedArray.getLayoutDimension(
                R.styleable.tab_with_line_indicator_seckill_indicator_width, LayoutParams.WRAP_CONTENT);
        mIndicatorMinWidth = typedArray.getDimensionPixelSize(
                R.styleable.tab_with_line_indicator_indicator_min_width, 0);
        mIndicatorMarginTop = typedArray.getDimensionPixelSize(
                R.styleable.tab_with_line_indicator_indicator_margin_top, 0);
        mIndicatorMarginHorizontal = typedArray.getDimensionPixelSize(
                R.styleable.tab_with_line_indicator_indicator_margin_horizontal, 0);

        // The height default is 10 raw pixels when the attribute is absent.
        mIndicatorHeight = typedArray.getDimensionPixelSize(
                R.styleable.tab_with_line_indicator_indicator_height, 10);
        typedArray.recycle();
    }

    /**
     * 当ViewPager滚动时，触发此事件
     *
     * @param position       ViewPager所在位置
     * @param webViewOffset  ViewPager滚动偏移位置
     */
    public void scroll(int position, float webViewOffset) {
        // mTabCenter holds the TextView offset only in wrap_content mode with a TextView, else 0. The
        // left edge moves by offset × tab width. Width dips then recovers: with mTabWidth 100 and
        // min 20 (len 80), offset 0.25 gives 80, 0.5 gives 60, 0.75 gives 80, and near 1 it
        // reaches 100.
        measureIndicator(position);

        int len = mTabWidth - mIndicatorMinWidth;
        // For example, a tab 200 px wide at left 0, with offset 0.5, margin 10 and a text offset
        // of 30, gives a left edge of 100 + 10 + 30 + 0 = 140.
        mIndicatorLeft = (int) (getChildAt(position).getMeasuredWidth() * webViewOffset) + mIndicatorMarginHorizontal +
                mTabCenter[position] + getChildAt(position).getLeft();
        if (webViewOffset > 0.5f) {
            mIndicatorWidth = (int) (mIndicatorMinWidth + len * webViewOffset);
        } else {
            mIndicatorWidth = (int) (mTabWidth - len * webViewOffset);
        }

        invalidate();
        GameLogger.logVerbose("pos={}, mIndicatorLeft={}, tableft={}", position, mIndicatorLeft, mTabCenter[position]);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The extra height is the top margin plus the bar height, placed below the tab content.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + mIndicatorHeight + mIndicatorMarginTop);

        // Every measure pass resets the bar's width to tab 0's target width.
        calculateDistance(0);
    }

    /**
     * 计算游标的宽度
     */
    public void calculateDistance(int currentItem) {
        // The guard leaves the bar unchanged when the requested tab does not exist yet, for
        // example during a measure before any tab is added.
        if (getChildCount() <= currentItem) {
            return;
        }
        measureIndicator(currentItem);
        // This snaps the width to the full target with no interpolation; mIndicatorLeft keeps its
        // previous value.
        mIndicatorWidth = mTabWidth;
        invalidate();
    }

    private void measureIndicator(int currentItem) {
        if (mTabCenter == null) {
            mTabCenter = new int[getChildCount()];
        }
        View tabView = getChildAt(currentItem);
        // Wrap mode applies only when the tab is a ViewGroup; if the tab is a bare view or has no
        // TextView child, mTabWidth keeps its previous value.
        if (mSeckillIndicatorWidth == LayoutParams.WRAP_CONTENT && (tabView instanceof ViewGroup)) {
            ViewGroup vg = (ViewGroup) tabView;
            for (int j = 0; j < vg.getChildCount(); j++) {
                View v = vg.getChildAt(j);
                if (v instanceof TextView) {
                    // A 120 px text with a 10 px horizontal margin gives a target width of 120 -
                    // 20 = 100.
                    mTabWidth = v.getMeasuredWidth() - mIndicatorMarginHorizontal * 2;
                    if (mTabCenter == null) {
                        mTabCenter = new int[getChildCount()];
                    }
                    // getLeft() is relative to the tab itself, and scroll adds the tab's own left
                    // edge to it.
                    mTabCenter[currentItem] = v.getLeft();
                    break;
                }
            }
        } else if (mSeckillIndicatorWidth == LayoutParams.MATCH_PARENT) {
            mTabWidth = tabView.getMeasuredWidth() - mIndicatorMarginHorizontal * 2;
        } else {
            mTabWidth = mSeckillIndicatorWidth;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar fills the bottom mIndicatorHeight pixels: with a measured height of 110 and a
        // bar height of 10, it spans from 100 to 110.
        mIndicatorRect.set(mIndicatorLeft, getMeasuredHeight() - mIndicatorHeight,
                mIndicatorLeft + mIndicatorWidth, getMeasuredHeight());
        canvas.drawRect(mIndicatorRect, mIndicatorPaint);
    }

}
