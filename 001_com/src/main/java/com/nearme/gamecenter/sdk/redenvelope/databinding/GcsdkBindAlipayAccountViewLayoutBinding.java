/*
 * Implements ViewBinding with one LinearLayout root field, which getRoot returns. It declares no
 * child view references.
 */
package com.nearme.gamecenter.sdk.redenvelope.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GcsdkBindAlipayAccountViewLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
