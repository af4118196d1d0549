/*
 * Binding holder whose root is typed only as View, and getRoot returns the rootView field
 * unchanged.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GcsdkVerifyDialogRealNameVerifyBinding implements ViewBinding {
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
