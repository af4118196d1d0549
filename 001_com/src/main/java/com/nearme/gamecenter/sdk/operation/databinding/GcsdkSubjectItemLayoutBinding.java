/*
 * Exposes a RelativeLayout root via ViewBinding, with getRoot returning the rootView field and no
 * other members present.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GcsdkSubjectItemLayoutBinding implements ViewBinding {
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
