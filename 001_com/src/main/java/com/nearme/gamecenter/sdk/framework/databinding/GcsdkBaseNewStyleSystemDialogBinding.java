/*
 * Exposes a layout's root MaxWidthHeightLinearLayout as a ViewBinding: getRoot hands back, typed
 * as a plain View, whatever getRootLayout reads from rootView.
 */
package com.nearme.gamecenter.sdk.framework.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.framework.ui.dialog.MaxWidthHeightLinearLayout;

public final class GcsdkBaseNewStyleSystemDialogBinding implements ViewBinding {
  private MaxWidthHeightLinearLayout rootView;

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public MaxWidthHeightLinearLayout getRootLayout() {
    return rootView;
  }

}
