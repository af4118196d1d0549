/*
 * View binding with a RelativeLayout root; getRoot returns the stored rootView field as it is.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class GcsdkCombineSignWelfareLayoutBinding implements ViewBinding {
  private RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
