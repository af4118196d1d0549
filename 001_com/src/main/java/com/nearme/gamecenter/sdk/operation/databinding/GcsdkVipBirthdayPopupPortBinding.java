/*
 * ViewBinding with a LinearLayout root whose getRoot returns rootView, and the class binds no
 * child view fields.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GcsdkVipBirthdayPopupPortBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
