/*
 * ViewBinding whose root is narrowed to MaxWidthHeightLinearLayout, so callers get that subtype
 * from getRoot, which returns the rootView field, without casting.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.framework.ui.dialog.MaxWidthHeightLinearLayout;

public final class GcsdkRealNameVerifyForceHintDialogBinding implements ViewBinding {
  private MaxWidthHeightLinearLayout rootView;

  @Override
  @NonNull
  public MaxWidthHeightLinearLayout getRoot() {
    return rootView;
  }

}
