/*
 * Binds a dialog layout made of a root LinearLayout, a LinearLayout container for dialog content
 * and an included title bar. inflate creates the tree from its layout resource and hands it to
 * bind. bind finds the container and the include's root by id, then delegates to the title
 * binding's bind to resolve the bar's back, title and close views. If the container or include is
 * missing, the NullPointerException names that resource.
 */
package com.nearme.gamecenter.sdk.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.framework.R;

public final class GcsdkFrameworkFragmentDialogWithTittleAreaLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogContainer;

  /**
   * A nested binding rather than a view, so callers reach the bar's children as tittleArea.back,
   * tittleArea.titleText and tittleArea.close.
   */
  @NonNull
  public final GcsdkFrameworkDialogCommonTittleBinding tittleArea;

  private GcsdkFrameworkFragmentDialogWithTittleAreaLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dialogContainer, @NonNull GcsdkFrameworkDialogCommonTittleBinding tittleArea) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.tittleArea = tittleArea;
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
  public static GcsdkFrameworkFragmentDialogWithTittleAreaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcsdkFrameworkFragmentDialogWithTittleAreaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView after inflation, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.gcsdk_framework_fragment_dialog_with_tittle_area_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcsdkFrameworkFragmentDialogWithTittleAreaLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gcsdk_framework_fragment_dialog_container_ll;
      LinearLayout dialogContainer = rootView.findViewById(id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.gcsdk_framework_fragment_dialog_tittle_area_include;
      // An id on an include tag replaces the included layout's root id, so this lookup returns the
      // root of the title bar layout.
      View tittleAreaView = rootView.findViewById(id);
      if (tittleAreaView == null) {
        break missingId;
      }
      // A failure inside the nested bind throws from there, naming the title bar's missing child
      // rather than going through this method's error path.
      GcsdkFrameworkDialogCommonTittleBinding tittleArea = GcsdkFrameworkDialogCommonTittleBinding.bind(tittleAreaView);

      return new GcsdkFrameworkFragmentDialogWithTittleAreaLayoutBinding((LinearLayout) rootView, dialogContainer, tittleArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
