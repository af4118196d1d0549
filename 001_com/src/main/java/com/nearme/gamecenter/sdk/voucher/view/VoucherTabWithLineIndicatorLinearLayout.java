/*
 * Draws a colored bar along the bottom of a row of tabs, then moves and resizes it while the user
 * swipes between tabs. The constructor reads the color, width mode, minimum width, margins and
 * height from styleable attributes. measureTab turns the width mode into tabWidth for one tab.
 * scroll and calculateDistance use that value to set indicatorLeft and indicatorWidth, and onDraw
 * paints the bar from those two fields. onMeasure resets the width to the first tab's after every
 * measure pass.
 */
package com.nearme.gamecenter.sdk.voucher.view;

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
import com.nearme.gamecenter.sdk.framework.ui.tab.TabLinearLayout;
import com.nearme.gamecenter.sdk.voucher.R;

/**
 * 优惠券顶导
 */
public class VoucherTabWithLineIndicatorLinearLayout extends TabLinearLayout {

  private Rect indicatorRect;
  private Paint indicatorPaint;

  private int indicatorLeft;
  private int indicatorWidth;
  private int indicatorHeight;
  private int indicatorMarginTop;
  private int indicatorMarginHorizontal;
  private int indicatorMinWidth;
  /**
   * Holds WRAP_CONTENT (the default when the attribute is absent), MATCH_PARENT, or a fixed pixel
   * width, because getLayoutDimension returns either the enum value or a size; measureTab branches
   * on it.
   */
  private int indicatorWidthMode;

  private int tabWidth;
  /**
   * Left offset of each tab's TextView inside its tab. It is filled only in WRAP_CONTENT mode; in
   * the other modes the entries stay 0.
   */
  private int[] tabLefts;

  public VoucherTabWithLineIndicatorLinearLayout(Context context) {
    this(context, null);
  }

  public VoucherTabWithLineIndicatorLinearLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VoucherTabWithLineIndicatorLinearLayout(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // ViewGroups skip onDraw by default; without this call the indicator would never be painted.
    setWillNotDraw(false);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gcsdk_voucher_tab_with_line_indicator);
    indicatorRect = new Rect();
    indicatorPaint = new Paint();
    indicatorPaint.setColor(a.getColor(
        R.styleable.gcsdk_voucher_tab_with_line_indicator_gcsdk_voucher_indicator_color,
        context.getResources().getColor(R.color.gcsdk_voucher_main_theme)));

    indicatorWidthMode = a.getLayoutDimension(
        R.styleable.gcsdk_voucher_tab_with_line_indicator_gcsdk_voucher_indicator_width,
        ViewGroup.LayoutParams.WRAP_CONTENT);

    indicatorMinWidth = a.getDimensionPixelSize(
        R.styleable.gcsdk_voucher_tab_with_line_indicator_gcsdk_voucher_indicator_min_width, 0);

    indicatorMarginTop = a.getDimensionPixelSize(
        R.styleable.gcsdk_voucher_tab_with_line_indicator_gcsdk_voucher_indicator_margin_top, 0);

    indicatorMarginHorizontal = a.getDimensionPixelSize(
        R.styleable.gcsdk_voucher_tab_with_line_indicator_gcsdk_voucher_indicator_margin_horizontal,
        0);

    indicatorHeight = a.getDimensionPixelSize(
        R.styleable.gcsdk_voucher_tab_with_line_indicator_gcsdk_voucher_indicator_height,
        10);

    a.recycle();
  }

  /**
   * Takes the current page and the fraction swiped toward the next page. The left edge slides by
   * that fraction of the tab's width, while the bar's width dips and recovers. With tabWidth 100
   * and indicatorMinWidth 40 (distance 60), offset 0.25 gives 100 - 15 = 85, offset 0.5 gives 70,
   * offset 0.75 gives 40 + 45 = 85, and both ends give 100.
   */
  public void scroll(int position, float positionOffset) {
    measureTab(position);
    // measureTab allocates this array only in WRAP_CONTENT mode, so the other modes need it here
    // before indexing. Its size is fixed at the child count seen on first use.
    if (tabLefts == null) {
      tabLefts = new int[getChildCount()];
    }
    int distance = tabWidth - indicatorMinWidth;

    indicatorLeft = (int) (getChildAt(position).getMeasuredWidth() * positionOffset)
        + indicatorMarginHorizontal + tabLefts[position] + getChildAt(position).getLeft();
    if (positionOffset > 0.5f) {
      indicatorWidth = (int) (indicatorMinWidth + distance * positionOffset);
    } else {
      indicatorWidth = (int) (tabWidth - distance * positionOffset);
    }
    invalidate();

    GameLogger.logVerbose("pos={}, mIndicatorLeft={}, tableft={}", position, indicatorLeft,
        tabLefts[position]);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Every measure pass resets the bar width to the first tab's width and leaves indicatorLeft
    // unchanged.
    calculateDistance(0);
  }

  /**
   * Sets the bar to the full width of the given tab without moving it. A position at or past the
   * child count is ignored.
   */
  public void calculateDistance(int position) {
    if (getChildCount() <= position) {
      return;
    }
    measureTab(position);
    indicatorWidth = tabWidth;
    invalidate();
  }

  private void measureTab(int position) {
    View tabView = getChildAt(position);
    if (indicatorWidthMode == ViewGroup.LayoutParams.WRAP_CONTENT && tabView instanceof ViewGroup) {
      ViewGroup tabViewGroup = (ViewGroup) tabView;
      // Only the first TextView found in the tab is used; if the tab has none, tabWidth keeps its
      // previous value.
      for (int i = 0; i < tabViewGroup.getChildCount(); i++) {
        View childView = tabViewGroup.getChildAt(i);
        if (childView instanceof TextView) {
          tabWidth = childView.getMeasuredWidth() - 2 * indicatorMarginHorizontal;
          if (tabLefts == null) {
            tabLefts = new int[getChildCount()];
          }
          tabLefts[position] = childView.getLeft();
          return;
        }
      }
    } else if (indicatorWidthMode == ViewGroup.LayoutParams.MATCH_PARENT) {
      tabWidth = tabView.getMeasuredWidth() - 2 * indicatorMarginHorizontal;
    } else {
      // A fixed pixel width from the attribute, used as it is, with no margins subtracted.
      tabWidth = indicatorWidthMode;
    }

  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The bar sits flush with the bottom of this layout and is indicatorHeight pixels tall, 10
    // unless the attribute sets it.
    indicatorRect.set(indicatorLeft, getMeasuredHeight() - indicatorHeight,
        indicatorLeft + indicatorWidth, getMeasuredHeight());
    canvas.drawRect(indicatorRect, indicatorPaint);
  }
}
