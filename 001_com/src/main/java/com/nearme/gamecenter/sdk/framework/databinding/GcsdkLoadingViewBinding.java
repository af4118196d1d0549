package com.nearme.gamecenter.sdk.framework.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class GcsdkLoadingViewBinding implements ViewBinding {
  private RelativeLayout rootView;

  /**
   * Delegates to getRootLayout, so both accessors always return the same RelativeLayout.
   */
  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public RelativeLayout getRootLayout() {
    return rootView;
  }

}
