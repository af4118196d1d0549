/*
 * Binds a layout whose root is kept as a plain View, together with one TextView, to typed fields.
 * The inflate overloads create the tree from the layout resource and pass it to bind. bind finds
 * the text by gcsdk_login_tips and throws a NullPointerException naming it if it is absent.
 */
package com.nearme.gamecenter.sdk.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.framework.R;

public final class GcsdkRealNameLogintipsVerifyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView loginTips;

  private GcsdkRealNameLogintipsVerifyBinding(@NonNull View rootView, @NonNull TextView loginTips) {
    this.rootView = rootView;
    this.loginTips = loginTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    // getRootLayout is typed as View as well, so both accessors give the same untyped root.
    return getRootLayout();
  }

  @NonNull
  public View getRootLayout() {
    return rootView;
  }

  @NonNull
  public static GcsdkRealNameLogintipsVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GcsdkRealNameLogintipsVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.gcsdk_real_name_logintips_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcsdkRealNameLogintipsVerifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gcsdk_login_tips;
      TextView loginTips = rootView.findViewById(id);
      if (loginTips == null) {
        break missingId;
      }

      // The root is passed without a cast, so any root view type works here.
      return new GcsdkRealNameLogintipsVerifyBinding(rootView, loginTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
