/*
 * Scroll view that records whether it is scrolled to the top and reports that to one optional
 * listener after every scroll change.
 */
package com.nearme.gamecenter.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class GcsdkNestedScrollView extends NestedScrollView {

  /**
   * Starts true because a new view has not scrolled yet.
   */
  private boolean atTop = true;

  private OnScrollViewTopListener scrollTopListener;

  public GcsdkNestedScrollView(Context context) {
    super(context);
  }

  public GcsdkNestedScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public GcsdkNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onScrollChanged(int x, int y, int oldx, int oldy) {
    super.onScrollChanged(x, y, oldx, oldy);
    if (this.getScrollY() == 0) {
      atTop = true;
    } else {
      atTop = false;
    }
    // Fires on every scroll change, not only when crossing the top, so onLeaveTop repeats while
    // the user scrolls below the top.
    onScrollChange(this.atTop);
  }

  public boolean isScrolledTop() {
    return atTop;
  }

  public void setOnScrollViewTopListener(OnScrollViewTopListener listener) {
    this.scrollTopListener = listener;
  }

  /**
   * Does nothing without a listener.
   */
  public void onScrollChange(boolean isScrollTop) {

    if (scrollTopListener == null) {
      return;
    }
    if (isScrollTop) {
      scrollTopListener.onReachTop();
    } else {
      scrollTopListener.onLeaveTop();
    }

  }
}
