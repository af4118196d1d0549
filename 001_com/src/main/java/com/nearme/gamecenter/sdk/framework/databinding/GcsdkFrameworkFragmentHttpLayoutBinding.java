/*
 * Binds a FrameLayout root and its LoadingView and WebView children to typed fields. The inflate
 * overloads build the tree from the layout resource and pass it to bind. bind looks up the loading
 * view first and the web view second, and returns a binding only if both exist. Otherwise it
 * throws a NullPointerException carrying the missing view's resource name.
 */
package com.nearme.gamecenter.sdk.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import com.nearme.gamecenter.sdk.framework.ui.widget.LoadingView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.framework.R;

public final class GcsdkFrameworkFragmentHttpLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final WebView webView;

  private GcsdkFrameworkFragmentHttpLayoutBinding(@NonNull FrameLayout rootView, @NonNull LoadingView loadingView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.webView = webView;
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
  public static GcsdkFrameworkFragmentHttpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned root is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcsdkFrameworkFragmentHttpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; it is added by hand, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.gcsdk_framework_fragment_http_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcsdkFrameworkFragmentHttpLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when both children are absent the error names the loading view, not the
      // web view.
      id = R.id.gcsdk_framework_fragment_http_lv;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.gcsdk_framework_fragment_http_wv;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast expects the inflated root to be a FrameLayout.
      return new GcsdkFrameworkFragmentHttpLayoutBinding((FrameLayout) rootView, loadingView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
