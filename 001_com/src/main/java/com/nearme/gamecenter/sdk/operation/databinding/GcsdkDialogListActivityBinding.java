/*
 * View binding with a FrameLayout root view; getRoot returns the stored field.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class GcsdkDialogListActivityBinding implements ViewBinding {
  private FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
