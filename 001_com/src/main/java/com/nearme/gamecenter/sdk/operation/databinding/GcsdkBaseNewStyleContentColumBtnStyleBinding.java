/*
 * View binding rooted at a ScrollView; getRoot returns the held rootView field directly.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

public final class GcsdkBaseNewStyleContentColumBtnStyleBinding implements ViewBinding {
  private ScrollView rootView;

  @Override
  public ScrollView getRoot() {
    return rootView;
  }
}
