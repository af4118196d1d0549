/*
 * View binding exposing a LinearLayout as root; getRoot returns the stored field.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class GcsdkAssistantDialogBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
