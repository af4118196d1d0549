/*
 * Holds typed references to a dialog layout rooted at a FrameLayout. It covers image views for the
 * coupon description, coupon value, game center icon, halo and shadow, their containers, a title
 * and message text, and two animated buttons. bind takes an already inflated root and finds each
 * child by id. It builds the holder only when all are present, and otherwise throws with the
 * missing id's resource name.
 */
package com.nearme.gamecenter.sdk.redenvelope.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.base.widget.ButtonWithAnim;
import com.nearme.gamecenter.sdk.redenvelope.R;

public final class GcsdkRedEnvelopeAwardDialogLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same root view here and as dialogFrame.
   */
  @NonNull
  private final FrameLayout rootFrame;

  @NonNull
  public final ImageView couponDesc;

  @NonNull
  public final RelativeLayout couponPackageContainer;

  @NonNull
  public final ImageView couponValue;

  @NonNull
  public final LinearLayout couponValueContainer;

  @NonNull
  public final ImageView gameCenterIcon;

  @NonNull
  public final FrameLayout baseAwardLayout;

  @NonNull
  public final ImageView haloIv;

  @NonNull
  public final ImageView shadowIv;

  /**
   * Not looked up by id: it is the root view cast to FrameLayout, so it is the same object as
   * getRoot().
   */
  @NonNull
  public final FrameLayout dialogFrame;

  @NonNull
  public final ButtonWithAnim voucherDialogClose;

  @NonNull
  public final RelativeLayout voucherDialogContainer;

  @NonNull
  public final TextView voucherDialogMessage;

  @NonNull
  public final ButtonWithAnim voucherDialogOpen;

  @NonNull
  public final TextView voucherDialogTitle;

  /**
   * Private, and it only copies references. rootView is stored as rootFrame.
   */
  private GcsdkRedEnvelopeAwardDialogLayoutBinding(@NonNull FrameLayout rootView,
                                                   @NonNull ImageView couponDesc, @NonNull RelativeLayout couponPackageContainer,
                                                   @NonNull ImageView couponValue, @NonNull LinearLayout couponValueContainer,
                                                   @NonNull ImageView gameCenterIcon, @NonNull FrameLayout baseAwardLayout,
                                                   @NonNull ImageView haloIv, @NonNull ImageView shadowIv, @NonNull FrameLayout dialogFrame,
                                                   @NonNull ButtonWithAnim voucherDialogClose,
                                                   @NonNull RelativeLayout voucherDialogContainer, @NonNull TextView voucherDialogMessage,
                                                   @NonNull ButtonWithAnim voucherDialogOpen, @NonNull TextView voucherDialogTitle) {
    this.rootFrame = rootView;
    this.couponDesc = couponDesc;
    this.couponPackageContainer = couponPackageContainer;
    this.couponValue = couponValue;
    this.couponValueContainer = couponValueContainer;
    this.gameCenterIcon = gameCenterIcon;
    this.baseAwardLayout = baseAwardLayout;
    this.haloIv = haloIv;
    this.shadowIv = shadowIv;
    this.dialogFrame = dialogFrame;
    this.voucherDialogClose = voucherDialogClose;
    this.voucherDialogContainer = voucherDialogContainer;
    this.voucherDialogMessage = voucherDialogMessage;
    this.voucherDialogOpen = voucherDialogOpen;
    this.voucherDialogTitle = voucherDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrame;
  }

  @NonNull
  public static GcsdkRedEnvelopeAwardDialogLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // break missingId jumps past the return with id still set to the lookup that failed. If
    // halo_iv is absent, for example, lookups stop at the seventh, id keeps R.id.halo_iv, and the
    // exception names it.
    missingId: {
      id = R.id.coupon_desc;
      // The typed local casts through findViewById's generic return. A view of the wrong class
      // throws ClassCastException instead of reaching the missing-id path.
      ImageView couponDesc = rootView.findViewById(id);
      if (couponDesc == null) {
        break missingId;
      }

      id = R.id.coupon_package_container;
      RelativeLayout couponPackageContainer = rootView.findViewById(id);
      if (couponPackageContainer == null) {
        break missingId;
      }

      id = R.id.coupon_value;
      ImageView couponValue = rootView.findViewById(id);
      if (couponValue == null) {
        break missingId;
      }

      id = R.id.coupon_value_container;
      LinearLayout couponValueContainer = rootView.findViewById(id);
      if (couponValueContainer == null) {
        break missingId;
      }

      id = R.id.game_center_icon;
      ImageView gameCenterIcon = rootView.findViewById(id);
      if (gameCenterIcon == null) {
        break missingId;
      }

      // The field name differs from this id, so a search by id will not find the field name.
      id = R.id.gcsdk_base_award_layout;
      FrameLayout baseAwardLayout = rootView.findViewById(id);
      if (baseAwardLayout == null) {
        break missingId;
      }

      id = R.id.halo_iv;
      ImageView haloIv = rootView.findViewById(id);
      if (haloIv == null) {
        break missingId;
      }

      id = R.id.shadow_iv;
      ImageView shadowIv = rootView.findViewById(id);
      if (shadowIv == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a FrameLayout throws
      // ClassCastException here, before the voucher views are checked, even if one of them is
      // missing.
      FrameLayout dialogFrame = (FrameLayout) rootView;

      id = R.id.voucher_dialog_close;
      ButtonWithAnim voucherDialogClose = rootView.findViewById(id);
      if (voucherDialogClose == null) {
        break missingId;
      }

      id = R.id.voucher_dialog_container;
      RelativeLayout voucherDialogContainer = rootView.findViewById(id);
      if (voucherDialogContainer == null) {
        break missingId;
      }

      id = R.id.voucher_dialog_message;
      TextView voucherDialogMessage = rootView.findViewById(id);
      if (voucherDialogMessage == null) {
        break missingId;
      }

      id = R.id.voucher_dialog_open;
      ButtonWithAnim voucherDialogOpen = rootView.findViewById(id);
      if (voucherDialogOpen == null) {
        break missingId;
      }

      id = R.id.voucher_dialog_title;
      TextView voucherDialogTitle = rootView.findViewById(id);
      if (voucherDialogTitle == null) {
        break missingId;
      }

      // The root is cast again for the first argument. The same object also goes in as
      // dialogFrame.
      return new GcsdkRedEnvelopeAwardDialogLayoutBinding((FrameLayout) rootView, couponDesc,
          couponPackageContainer, couponValue, couponValueContainer, gameCenterIcon,
          baseAwardLayout, haloIv, shadowIv, dialogFrame, voucherDialogClose,
          voucherDialogContainer, voucherDialogMessage, voucherDialogOpen, voucherDialogTitle);
    }
    // id still holds the failed lookup, and getResourceName turns it into package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull return: it never yields null or a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
