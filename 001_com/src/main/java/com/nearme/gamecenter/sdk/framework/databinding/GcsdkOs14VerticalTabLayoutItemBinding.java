/*
 * Binds one vertical tab item: a root LinearLayout holding an inner LinearLayout and a label text.
 * The inflate overloads create the item from the vertical item layout resource and pass it to
 * bind. bind resolves the inner layout first and the text second, and throws a
 * NullPointerException naming whichever is missing. Unlike the horizontal item, this binding has
 * no underline field.
 */
package com.nearme.gamecenter.sdk.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.framework.R;

public final class GcsdkOs14VerticalTabLayoutItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TextView tabText;

  private GcsdkOs14VerticalTabLayoutItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tabLayout, @NonNull TextView tabText) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static GcsdkOs14VerticalTabLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the item detached and without tab-strip layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcsdkOs14VerticalTabLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView is called by hand and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.gcsdk_os14_vertical_tab_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcsdkOs14VerticalTabLayoutItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The vertical item is looked up by the same ids as the horizontal item, so renaming those
      // ids affects both bindings.
      id = R.id.gcsdk_os14_horizontal_sliding_tab_layout_item;
      LinearLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.gcsdk_os14_horizontal_sliding_tab_layout_item_text;
      TextView tabText = rootView.findViewById(id);
      if (tabText == null) {
        break missingId;
      }

      // The cast expects the vertical item's root to be a LinearLayout.
      return new GcsdkOs14VerticalTabLayoutItemBinding((LinearLayout) rootView, tabLayout, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
