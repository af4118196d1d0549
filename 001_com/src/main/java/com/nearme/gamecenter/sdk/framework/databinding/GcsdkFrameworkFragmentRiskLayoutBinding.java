/*
 * Binds a FrameLayout root holding a single WebView to typed fields. The inflate overloads create
 * the tree from the layout resource and pass it to bind. bind finds the WebView by gcsdk_risk_h5
 * and, if it is absent, throws a NullPointerException naming that id.
 */
package com.nearme.gamecenter.sdk.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.framework.R;

public final class GcsdkFrameworkFragmentRiskLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView riskH5;

  private GcsdkFrameworkFragmentRiskLayoutBinding(@NonNull FrameLayout rootView, @NonNull WebView riskH5) {
    this.rootView = rootView;
    this.riskH5 = riskH5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static GcsdkFrameworkFragmentRiskLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, so it gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcsdkFrameworkFragmentRiskLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added with addView only on request, which needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.gcsdk_framework_fragment_risk_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcsdkFrameworkFragmentRiskLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child, so a missing web view is the only lookup failure this
      // method reports.
      id = R.id.gcsdk_risk_h5;
      WebView riskH5 = rootView.findViewById(id);
      if (riskH5 == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a FrameLayout.
      return new GcsdkFrameworkFragmentRiskLayoutBinding((FrameLayout) rootView, riskH5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
