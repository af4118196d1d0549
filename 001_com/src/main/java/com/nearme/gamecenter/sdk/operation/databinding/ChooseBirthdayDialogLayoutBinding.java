/*
 * View binding rooted at an SDKCustomConstraintLayout; getRoot returns that stored root view
 * directly.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.widget.SDKCustomConstraintLayout;

public final class ChooseBirthdayDialogLayoutBinding implements ViewBinding {
  private SDKCustomConstraintLayout rootView;

  @Override
  public SDKCustomConstraintLayout getRoot() {
    return rootView;
  }
}
