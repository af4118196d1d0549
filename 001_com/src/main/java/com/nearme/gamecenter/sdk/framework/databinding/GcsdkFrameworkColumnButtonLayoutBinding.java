/*
 * Exposes a column-button layout's root LinearLayout as a ViewBinding, with getRoot returning what
 * getRootLayout reads from rootView.
 */
package com.nearme.gamecenter.sdk.framework.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class GcsdkFrameworkColumnButtonLayoutBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

}
