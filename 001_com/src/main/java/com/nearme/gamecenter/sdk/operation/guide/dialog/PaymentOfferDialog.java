/*
 * Shows a text dialog with one button on the new-style dialog base. The content text is kept in
 * mContent and copied into the TextView whenever that view exists, so setContent works both before
 * and after the base builds the view.
 */
package com.nearme.gamecenter.sdk.operation.guide.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.ui.dialog.BaseNewStyleDialog;
import com.nearme.gamecenter.sdk.operation.R;

/**
 * 登录引导：支付优惠提示弹窗, a text with one button.
 */
public class PaymentOfferDialog extends BaseNewStyleDialog {

    private TextView mContentText;
    private String mContent;

    public PaymentOfferDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreateContentView() {
        View view = layoutInflater.inflate(R.layout.gcsdk_base_new_style_content_text_view, null);
        contentContainer.addView(view);
        mContentText = (TextView) view.findViewById(R.id.gcsdk_base_new_style_content_text);
        // Content set before creation is applied here.
        if (mContent != null) {
            mContentText.setText(mContent);
        }
    }

    public void setContent(String content) {
        this.mContent = content;
        // Before onCreateContentView runs, mContentText is null, so only the stored string changes
        // and is shown later.
        if (mContentText != null) {
            mContentText.setText(content);
        }
    }

    public void setButton(String text, View.OnClickListener listener) {
        setConfirmButton(text, listener);
    }
}
