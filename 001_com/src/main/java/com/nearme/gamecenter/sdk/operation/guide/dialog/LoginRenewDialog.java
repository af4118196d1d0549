/*
 * Shows a text dialog with two buttons on the new-style dialog base. setContent may run before or
 * after the base creates the content view: the text is kept in mContent, and onCreateContentView
 * copies it into the TextView once that view exists. setButtons adds the localized cancel and
 * login labels to the caller's two listeners.
 */
package com.nearme.gamecenter.sdk.operation.guide.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.ui.dialog.BaseNewStyleDialog;
import com.nearme.gamecenter.sdk.operation.R;

/**
 * 登录引导：登录已过期，重新登录弹窗. Two buttons, cancel (left) and login (right).
 */
public class LoginRenewDialog extends BaseNewStyleDialog {

    private TextView mContentText;
    private String mContent;

    public LoginRenewDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreateContentView() {
        View view = layoutInflater.inflate(R.layout.gcsdk_base_new_style_content_text_view, null);
        contentContainer.addView(view);
        mContentText = (TextView) view.findViewById(R.id.gcsdk_base_new_style_content_text);
        // mContent is still null when setContent has not been called yet; the layout's own text
        // then stays.
        if (mContent != null) {
            mContentText.setText(mContent);
        }
    }

    public void setContent(String content) {
        this.mContent = content;
        if (mContentText != null) {
            mContentText.setText(content);
        }
    }

    /**
     * The labels and listeners go to the base in the same order, cancel first and login second, so
     * each listener stays with its button.
     */
    public void setButtons(View.OnClickListener cancelListener, View.OnClickListener loginListener) {
        setButtons(getContext().getString(R.string.gcsdk_global_cancel),
                getContext().getString(R.string.gcsdk_global_login), cancelListener, loginListener);
    }
}
