package com.nearme.gamecenter.sdk.framework.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class GcsdkClearHideEdittextLayoutBinding implements ViewBinding {
    /**
     * Returns the same FrameLayout as getRootView, typed as View as ViewBinding requires.
     */
    @Override
  public View getRoot() {
    return getRootView();
  }

  /** The root view of this ViewBinding. */
  public FrameLayout getRootView() {
    return rootView;
  }

  private FrameLayout rootView;
}
