/*
 * View binding typed with a plain View root; getRoot returns the held field.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class GcsdkAccountRiskDiaLayoutBinding implements ViewBinding {
  private View rootView;

  @Override
  public View getRoot() {
    return rootView;
  }
}
