/*
 * Binds a LinearLayout row, made of an underline view, an EditText and a close icon, to typed
 * fields. The three-argument inflate is the only inflate offered here, so callers state the parent
 * and whether to attach. It hands the new tree to bind, which resolves the children in the order
 * underline, edit text, icon. bind throws a NullPointerException naming the first one missing.
 */
package com.nearme.gamecenter.sdk.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.framework.R;

public final class GcsdkLineClearEdittextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Private, so instances come only from bind, with all three children already found.
   */
  private GcsdkLineClearEdittextLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull EditText editText, @NonNull ImageView closeIcon) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.editText = editText;
    this.closeIcon = closeIcon;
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
  public static GcsdkLineClearEdittextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the root is added by hand when asked, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.gcsdk_line_clear_edittext_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GcsdkLineClearEdittextLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so a row lacking all three children reports bottom_line.
      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.edit;
      // The explicit cast means a view with this id that is not an EditText fails with a
      // ClassCastException rather than being reported as missing.
      EditText editText = (EditText) rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = (ImageView) rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      // The cast expects the row's root to be a LinearLayout.
      return new GcsdkLineClearEdittextLayoutBinding((LinearLayout) rootView, bottomLine, editText,
          closeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
