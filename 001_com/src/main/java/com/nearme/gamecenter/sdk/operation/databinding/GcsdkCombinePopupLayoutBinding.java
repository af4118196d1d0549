/*
 * View binding whose root is a GcsdkNestedScrollView; getRoot returns that held field with no
 * further processing.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.widget.GcsdkNestedScrollView;

public final class GcsdkCombinePopupLayoutBinding implements ViewBinding {
  private GcsdkNestedScrollView rootView;

  @Override
  public GcsdkNestedScrollView getRoot() {
    return rootView;
  }
}
