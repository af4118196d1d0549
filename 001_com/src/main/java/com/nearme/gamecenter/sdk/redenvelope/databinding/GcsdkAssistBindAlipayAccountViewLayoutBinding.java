/*
 * Holds typed references to a bind-account form with a LinearLayout root: a scroll view, three
 * clearable text inputs, a privacy checkbox, five text views, two animated buttons and two divider
 * views. bind looks up each view by id under the given root and builds the holder only when all
 * are found; otherwise it throws, naming the missing id. The constructor is private, so bind is
 * the only way to get an instance, and every field is final.
 */
package com.nearme.gamecenter.sdk.redenvelope.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.nearme.gamecenter.sdk.base.widget.BaseCheckBox;
import com.nearme.gamecenter.sdk.base.widget.ButtonWithAnim;
import com.nearme.gamecenter.sdk.framework.ui.widget.ClearHideEditTextLayout;
import com.nearme.gamecenter.sdk.redenvelope.R;

public final class GcsdkAssistBindAlipayAccountViewLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the root view here and also as rootContainer, so both hold
   * one object.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final View bindAlipayBottomDividerView;

  @NonNull
  public final View bindAlipayTopDividerView;

  @NonNull
  public final BaseCheckBox cbPrivacySelect;

  @NonNull
  public final ClearHideEditTextLayout edtEnterAgain;

  @NonNull
  public final ClearHideEditTextLayout edtEnterAlipayAccount;

  @NonNull
  public final ClearHideEditTextLayout edtEnterRealName;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvAccountDifferent;

  @NonNull
  public final ButtonWithAnim tvBinding;

  @NonNull
  public final ButtonWithAnim tvCancel;

  @NonNull
  public final TextView tvEnterRightAccount;

  @NonNull
  public final TextView tvEnterRightRealName;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTitle;

  /**
   * Not found by id: it is the root view itself, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootContainer;

  /**
   * Copies each reference in the order bind passes them, with no checks of its own.
   */
  private GcsdkAssistBindAlipayAccountViewLayoutBinding(@NonNull LinearLayout rootView,
                                                        @NonNull View bindAlipayBottomDividerView, @NonNull View bindAlipayTopDividerView,
                                                        @NonNull BaseCheckBox cbPrivacySelect, @NonNull ClearHideEditTextLayout edtEnterAgain,
                                                        @NonNull ClearHideEditTextLayout edtEnterAlipayAccount,
                                                        @NonNull ClearHideEditTextLayout edtEnterRealName, @NonNull ScrollView scrollView,
                                                        @NonNull TextView tvAccountDifferent, @NonNull ButtonWithAnim tvBinding,
                                                        @NonNull ButtonWithAnim tvCancel, @NonNull TextView tvEnterRightAccount,
                                                        @NonNull TextView tvEnterRightRealName, @NonNull TextView tvPrivacy,
                                                        @NonNull TextView tvTitle, @NonNull LinearLayout rootContainer) {
    this.rootLayout = rootView;
    this.bindAlipayBottomDividerView = bindAlipayBottomDividerView;
    this.bindAlipayTopDividerView = bindAlipayTopDividerView;
    this.cbPrivacySelect = cbPrivacySelect;
    this.edtEnterAgain = edtEnterAgain;
    this.edtEnterAlipayAccount = edtEnterAlipayAccount;
    this.edtEnterRealName = edtEnterRealName;
    this.scrollView = scrollView;
    this.tvAccountDifferent = tvAccountDifferent;
    this.tvBinding = tvBinding;
    this.tvCancel = tvCancel;
    this.tvEnterRightAccount = tvEnterRightAccount;
    this.tvEnterRightRealName = tvEnterRightRealName;
    this.tvPrivacy = tvPrivacy;
    this.tvTitle = tvTitle;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GcsdkAssistBindAlipayAccountViewLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The labeled block works as a jump. break missingId skips the return and leaves id holding
    // the lookup that failed. For example, if tv_cancel is absent, the first nine lookups succeed,
    // id stays R.id.tv_cancel, and the exception names that resource.
    missingId: {
      id = R.id.bind_alipay_bottom_divider_view;
      View bindAlipayBottomDividerView = rootView.findViewById(id);
      if (bindAlipayBottomDividerView == null) {
        break missingId;
      }

      id = R.id.bind_alipay_top_divider_view;
      View bindAlipayTopDividerView = rootView.findViewById(id);
      if (bindAlipayTopDividerView == null) {
        break missingId;
      }

      id = R.id.cb_privacySelect;
      // The typed local casts through findViewById's generic return. A view with this id but
      // another class throws ClassCastException instead of taking the missing-id path.
      BaseCheckBox cbPrivacySelect = rootView.findViewById(id);
      if (cbPrivacySelect == null) {
        break missingId;
      }

      id = R.id.edt_enterAgain;
      ClearHideEditTextLayout edtEnterAgain = rootView.findViewById(id);
      if (edtEnterAgain == null) {
        break missingId;
      }

      id = R.id.edt_enterAlipayAccount;
      ClearHideEditTextLayout edtEnterAlipayAccount = rootView.findViewById(id);
      if (edtEnterAlipayAccount == null) {
        break missingId;
      }

      id = R.id.edt_enterRealName;
      ClearHideEditTextLayout edtEnterRealName = rootView.findViewById(id);
      if (edtEnterRealName == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_accountDifferent;
      TextView tvAccountDifferent = rootView.findViewById(id);
      if (tvAccountDifferent == null) {
        break missingId;
      }

      id = R.id.tv_binding;
      ButtonWithAnim tvBinding = rootView.findViewById(id);
      if (tvBinding == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      ButtonWithAnim tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_enterRightAccount;
      TextView tvEnterRightAccount = rootView.findViewById(id);
      if (tvEnterRightAccount == null) {
        break missingId;
      }

      id = R.id.tv_enterRightRealName;
      TextView tvEnterRightRealName = rootView.findViewById(id);
      if (tvEnterRightRealName == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, not searched, after every lookup has passed. A root that is not a
      // LinearLayout fails here with ClassCastException.
      LinearLayout rootContainer = (LinearLayout) rootView;

      // The root is cast again for the first argument, so getRoot and rootContainer return the
      // same view.
      return new GcsdkAssistBindAlipayAccountViewLayoutBinding((LinearLayout) rootView,
          bindAlipayBottomDividerView, bindAlipayTopDividerView, cbPrivacySelect, edtEnterAgain,
          edtEnterAlipayAccount, edtEnterRealName, scrollView, tvAccountDifferent, tvBinding,
          tvCancel, tvEnterRightAccount, tvEnterRightRealName, tvPrivacy, tvTitle, rootContainer);
    }
    // id still holds the failed lookup. getResourceName turns that number into package:type/name
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull promise, so callers never get a
    // half-filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
