/*
 * Binds the upgrade layout's root LinearLayout and five children to typed fields: a title text, a
 * description text, an image under the description, and left and right button texts. inflate
 * builds the tree from the upgrade layout resource and hands it to bind. bind resolves the
 * children in a fixed order and returns a binding only if all of them exist. The structure mirrors
 * the common layout binding, but it uses its own layout and ids, so each layout can change without
 * touching the other.
 */
package com.nearme.gamecenter.sdk.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.framework.R;

public final class GcsdkFrameworkBaseUpgradeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final ImageView descBottomCover;

  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final TextView rightBtn;

  /**
   * Private, so bindings are created only through bind once all views are confirmed present.
   */
  private GcsdkFrameworkBaseUpgradeLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTv, @NonNull TextView descTv, @NonNull ImageView descBottomCover, @NonNull TextView leftBtn, @NonNull TextView rightBtn) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.descTv = descTv;
    this.descBottomCover = descBottomCover;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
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
  public static GcsdkFrameworkBaseUpgradeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcsdkFrameworkBaseUpgradeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the root is added by hand afterward. parent must
    // therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.gcsdk_framework_base_upgrade_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcsdkFrameworkBaseUpgradeLayoutBinding bind(@NonNull View rootView) {
    // After a break, id still holds the lookup that failed, and the message below is built from
    // it.
    int id;
    missingId: {
      // The title is checked first, so a layout lacking every child reports
      // gcsdk_framework_base_upgrade_title_tv.
      id = R.id.gcsdk_framework_base_upgrade_title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.gcsdk_framework_base_upgrade_desc_tv;
      TextView descTv = rootView.findViewById(id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.gcsdk_framework_base_upgrade_desc_bottom_cover;
      ImageView descBottomCover = rootView.findViewById(id);
      if (descBottomCover == null) {
        break missingId;
      }

      id = R.id.gcsdk_upgrade_dialog_column_left_btn;
      TextView leftBtn = rootView.findViewById(id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.gcsdk_upgrade_dialog_column_right_btn;
      TextView rightBtn = rootView.findViewById(id);
      if (rightBtn == null) {
        break missingId;
      }

      return new GcsdkFrameworkBaseUpgradeLayoutBinding((LinearLayout) rootView, titleTv, descTv, descBottomCover, leftBtn, rightBtn);
    }
    // Resolves the failing id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
