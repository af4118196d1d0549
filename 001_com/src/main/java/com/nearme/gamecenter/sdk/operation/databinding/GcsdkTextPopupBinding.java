/*
 * LinearLayout-rooted ViewBinding that returns its rootView field from getRoot and binds no child
 * views.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GcsdkTextPopupBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
