/*
 * Binds a layout whose root view is itself a FrameLayout. inflate builds the view tree from
 * R.layout.gcsdk_show_voucher_detail and passes it to bind, which wraps that root in a new
 * binding. Both rootView and showVoucherDetailLayout end up referencing the same root view.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.operation.R;

public final class GcsdkShowVoucherDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout showVoucherDetailLayout;

  private GcsdkShowVoucherDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout showVoucherDetailLayout) {
    this.rootView = rootView;
    this.showVoucherDetailLayout = showVoucherDetailLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GcsdkShowVoucherDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so the parent only supplies layout params,
    // and attaching is done separately below only when the caller asks for it.
    View root = inflater.inflate(R.layout.gcsdk_show_voucher_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcsdkShowVoucherDetailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the layout itself, so this cast fails with ClassCastException if bind
    // receives anything other than a FrameLayout.
    FrameLayout showVoucherDetailLayout = (FrameLayout) rootView;

    return new GcsdkShowVoucherDetailBinding((FrameLayout) rootView, showVoucherDetailLayout);
  }
}
