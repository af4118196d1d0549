/*
 * FrameLayout-rooted ViewBinding holder whose getRoot returns the rootView field and binds no
 * child views.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GcsdkVipAmberWelItemBinding implements ViewBinding {
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
