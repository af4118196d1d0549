/*
 * Binds a RelativeLayout root wrapping a single MultiStateLayout to typed fields. The inflate
 * overloads create the tree from the loading layout resource and pass it to bind. bind finds the
 * MultiStateLayout by id and, if it is absent, throws a NullPointerException naming that resource.
 */
package com.nearme.gamecenter.sdk.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.nearme.gamecenter.sdk.framework.base_ui.MultiStateLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.framework.R;

public final class GcsdkLoadingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MultiStateLayout loadingRoot;

  private GcsdkLoadingViewBinding(@NonNull RelativeLayout rootView, @NonNull MultiStateLayout loadingRoot) {
    this.rootView = rootView;
    this.loadingRoot = loadingRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static GcsdkLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcsdkLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; the addView below requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.gcsdk_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcsdkLoadingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.inc_loading_full_loading_root;
      // This is the only required child, so its id is the only one the error path can report.
      MultiStateLayout loadingRoot = rootView.findViewById(id);
      if (loadingRoot == null) {
        break missingId;
      }

      // The cast expects the root to be a RelativeLayout.
      return new GcsdkLoadingViewBinding((RelativeLayout) rootView, loadingRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
