/*
 * Binds a confirmation dialog layout whose root is a MaxWidthHeightLinearLayout, and exposes its
 * two ButtonWithAnim buttons and five TextViews as final fields. bind looks up each child by ID
 * under the given root in a fixed order. It builds the binding through the private constructor
 * only when all seven children are found. A missing child stops binding with a
 * NullPointerException that names that ID's resource, and the root itself also serves as
 * confirmDialogLayout.
 */
package com.nearme.gamecenter.sdk.operation.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.base.widget.ButtonWithAnim;
import com.nearme.gamecenter.sdk.framework.ui.dialog.MaxWidthHeightLinearLayout;
import com.nearme.gamecenter.sdk.operation.R;

public final class GcsdkTwiceRealNameConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final MaxWidthHeightLinearLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root for both fields.
   */
  @NonNull
  public final MaxWidthHeightLinearLayout confirmDialogLayout;

  @NonNull
  public final ButtonWithAnim cancelButton;

  @NonNull
  public final ButtonWithAnim confirmButton;

  @NonNull
  public final TextView content1Text;

  @NonNull
  public final TextView currIdText;

  @NonNull
  public final TextView currRealNameText;

  @NonNull
  public final TextView sysIdText;

  @NonNull
  public final TextView sysRealNameText;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every child argument is non-null.
   */
  private GcsdkTwiceRealNameConfirmDialogBinding(@NonNull MaxWidthHeightLinearLayout rootView,
      @NonNull MaxWidthHeightLinearLayout confirmDialogLayout, @NonNull ButtonWithAnim cancelButton,
      @NonNull ButtonWithAnim confirmButton, @NonNull TextView content1Text,
      @NonNull TextView currIdText, @NonNull TextView currRealNameText,
      @NonNull TextView sysIdText, @NonNull TextView sysRealNameText) {
    this.rootView = rootView;
    this.confirmDialogLayout = confirmDialogLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.content1Text = content1Text;
    this.currIdText = currIdText;
    this.currRealNameText = currRealNameText;
    this.sysIdText = sysIdText;
    this.sysRealNameText = sysRealNameText;
  }

  @Override
  @NonNull
  public MaxWidthHeightLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Pass the dialog's root view here, because findViewById searches that view and its descendants,
   * so children nested at any depth are found.
   */
  @NonNull
  public static GcsdkTwiceRealNameConfirmDialogBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the first missing ID is reported.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the return and falls
    // through to the error path with id still holding the ID just tried.
    missingId: {
      // The lookup order decides which ID is reported: if the cancel button and the system ID text
      // are both absent, gcsdk_btn_cancel is named, since checking stops at the first gap.
      id = R.id.gcsdk_btn_cancel;
      ButtonWithAnim cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.gcsdk_btn_confirm;
      ButtonWithAnim confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.tv_content_1;
      TextView content1Text = rootView.findViewById(id);
      if (content1Text == null) {
        break missingId;
      }

      id = R.id.tv_curr_id;
      TextView currIdText = rootView.findViewById(id);
      if (currIdText == null) {
        break missingId;
      }

      id = R.id.tv_curr_realname;
      TextView currRealNameText = rootView.findViewById(id);
      if (currRealNameText == null) {
        break missingId;
      }

      id = R.id.tv_sys_id;
      TextView sysIdText = rootView.findViewById(id);
      if (sysIdText == null) {
        break missingId;
      }

      id = R.id.tv_sys_realname;
      TextView sysRealNameText = rootView.findViewById(id);
      if (sysRealNameText == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the root is not a MaxWidthHeightLinearLayout,
      // even when all seven children were found.
      MaxWidthHeightLinearLayout confirmDialogLayout = (MaxWidthHeightLinearLayout) rootView;

      return new GcsdkTwiceRealNameConfirmDialogBinding((MaxWidthHeightLinearLayout) rootView,
          confirmDialogLayout, cancelButton, confirmButton, content1Text,
          currIdText, currRealNameText, sysIdText, sysRealNameText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for a readable
    // message, and it throws Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
