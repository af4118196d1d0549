/*
 * ScrollView-typed ViewBinding holder whose getRoot returns the rootView field, so callers get the
 * ScrollView without casting.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GcsdkVipAmberDetailItemBinding implements ViewBinding {
  private ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

}
