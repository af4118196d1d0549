/*
 * ConstraintLayout subclass that adds no behavior. Each of its four constructors passes its
 * arguments straight to the matching superclass constructor.
 */
package com.nearme.gamecenter.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * SDK自定义ConstraintLayout
 */
public class SDKCustomConstraintLayout extends ConstraintLayout {

  public SDKCustomConstraintLayout(Context context) {
    super(context);
  }

  public SDKCustomConstraintLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SDKCustomConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * This form also accepts a default style resource.
   */
  public SDKCustomConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }
}
