/*
 * Shows a plain message dialog with one confirm button that closes it. onLoadData sets title style
 * 1 and the voucher-scope title from plugin resources. onStart makes the root view wrap its
 * content height and hides the base class's close icon. The message must be set with setMessage
 * before onBindView runs; an empty or null message leaves the layout's own text.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.operation.R;

/**
 * 代金券适用范围弹窗
 */
public class SimpleContentDialog extends AbstractDialogFragment {

    private String message;
    private TextView messageView;

    private TextView confirmButton;

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        mTittleStyle = 1;
        mTittleString = getPlugin().getString(R.string.gcsdk_voucher_enable_scope);
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gcsdk_simple_content_dialog, parent,
                false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Existing params keep their width and only get a wrap-content height; fresh params fill
        // the width.
        ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getView().setLayoutParams(layoutParams);
        mCloseImage.setVisibility(View.GONE);
    }

    @Override
    protected void onBindView(View rootView) {
        messageView = rootView.findViewById(R.id.gcsdk_simple_content_msg);
        confirmButton = rootView.findViewById(R.id.gcsdk_simple_confirm_btn);

        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    @Override
    protected void onBindData() {

    }

    @Override
    protected void onReleaseData() {

    }

    @Override
    protected void onReleaseView() {

    }

    private void onConfirmClick(@NonNull View view) {
        dismiss();
    }

    /**
     * Read only in onBindView, so a call after the view is bound does not change the text shown.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
