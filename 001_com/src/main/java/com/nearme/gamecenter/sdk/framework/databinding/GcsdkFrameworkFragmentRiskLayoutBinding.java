package com.nearme.gamecenter.sdk.framework.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class GcsdkFrameworkFragmentRiskLayoutBinding implements ViewBinding {
  private FrameLayout rootView;

  /**
   * Delegates to getRootLayout, so both accessors always return the same FrameLayout.
   */
  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public FrameLayout getRootLayout() {
    return rootView;
  }

}
