package com.nearme.gamecenter.sdk.framework.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * The root is typed as a plain View, so there is no typed root accessor.
 */
public final class GcsdkRealNameLogintipsVerifyBinding implements ViewBinding {
  private View rootView;

  @Override
  public View getRoot() {
    return rootView;
  }

}
