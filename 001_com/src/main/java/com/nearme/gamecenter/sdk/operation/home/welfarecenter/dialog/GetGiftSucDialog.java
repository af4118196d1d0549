/*
 * Shows the result of claiming a gift: a redeem code and an optional description, on a transparent
 * frame with its own copy and close buttons. handleResult stores the code and description, and
 * onBindView reads them later, so results must be handled before binding for them to appear.
 * Binding also strips the default frame styling through updateWindowStyle. The copy button puts
 * the shown code on the clipboard, shows a toast when a plugin is available, and closes the
 * dialog; the other button only closes it.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.utils.DeviceUtils;
import com.nearme.gamecenter.sdk.base.widget.ButtonWithAnim;
import com.nearme.gamecenter.sdk.framework.utils.StringUtil;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;

public class GetGiftSucDialog extends BaseReceiveDialog implements View.OnClickListener {

    private TextView mDescView;

    private TextView mCodeView;

    private String redeemDesc;

    private String redeemCode;

    private View parentView;

    @Override
    public View createContentView() {
        View root = LayoutInflater.from(this.getContext()).inflate(R.layout.gcsdk_layout_get_gift_suc_dialog, null);
        mDescView = (TextView) root.findViewById(R.id.gcsdk_gift_redeem_code_desc);
        mCodeView = (TextView) root.findViewById(R.id.gcsdk_gift_redeem_code_tv);
        ButtonWithAnim positive = (ButtonWithAnim) root.findViewById(R.id.gcsdk_gift_dialog_positive);
        ButtonWithAnim negative = (ButtonWithAnim) root.findViewById(R.id.gcsdk_gift_dialog_negative);
        positive.setOnClickListener(this);
        negative.setOnClickListener(this);
        return root;
    }

    @Override
    public void onBindView(View contentView) {
        super.onBindView(contentView);
        getTitleView().setText(R.string.gcsdk_get_welfare_result_title);
        // parentView must be set before updateWindowStyle runs, because that method logs an error
        // and returns without styling when it is null.
        parentView = contentView;
        updateWindowStyle();
        // Pads get title style 1 and all other devices get 8.
        if (DeviceUtils.isPad(getContext())) {
            mTittleStyle = 1;
        } else {
            mTittleStyle = 8;
        }
        // An empty or null description hides its view rather than leaving a blank line; nothing in
        // this class makes it visible again.
        if (!TextUtils.isEmpty(redeemDesc)) {
            mDescView.setText(redeemDesc);
        } else {
            mDescView.setVisibility(View.GONE);
        }
        // A missing code leaves the text empty, so the copy button then copies an empty string.
        if (redeemCode != null) {
            mCodeView.setText(redeemCode);
        } else {
            mCodeView.setText("");
        }
    }

    // Makes the dialog frame transparent and hides the default title and button row.
    private void updateWindowStyle() {
        if (parentView == null) {
            GameLogger.logError("GetGiftSucDialog", "error init view parent container is null");
            return;
        }
        parentView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        View container = parentView.findViewById(R.id.gcsdk_framework_fragment_dialog_container_ll);
        if (container != null) {
            container.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View column = parentView.findViewById(R.id.gcsdk_base_new_style_dialog_column_btn);
        if (column != null) {
            column.setVisibility(View.GONE);
        }
        View layout = parentView.findViewById(R.id.gcsdk_base_new_style_dialog_title_layout);
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
        mTittleView.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the transparent window background again on every start, in addition to the one
        // applied while binding.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void handleResult(String... params) {
        if (params != null) {
            if (params.length > 0 && params[0] != null) {
                this.redeemCode = params[0];
            }
            if (params.length > 1 && params[1] != null) {
                this.redeemDesc = params[1];
            }
            if (params.length > 2 && params[2] != null) {
                GameLogger.logDebug("GetGiftSucDialog", "jumpUrl= " + params[2]);
            }
        }
    }

    @Override
    int getLeftTextRes() {
        return 0;
    }

    @Override
    int getRightTextRes() {
        return 0;
    }

    @Override
    View.OnClickListener createLeftListener() {
        return null;
    }

    @Override
    View.OnClickListener createRightListener() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Copies the code view's text, which is exactly what is displayed; the dialog is dismissed
        // whether or not the toast could be shown.
        if (v.getId() == R.id.gcsdk_gift_dialog_positive) {
            StringUtil.copyToClipboard(mCodeView.getText().toString(), getPlugin());
            if (getPlugin() != null) {
                ToastUtil.showToastById(getPlugin(), R.string.gcsdk_popup_copy_success);
            }
            dismiss();
        } else if (v.getId() == R.id.gcsdk_gift_dialog_negative) {
            dismiss();
        }
    }
}
