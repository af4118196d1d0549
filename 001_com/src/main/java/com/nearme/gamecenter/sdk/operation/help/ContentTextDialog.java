/*
 * Dialog whose body is a single TextView inflated from a layout. The text can be set before or
 * after that view exists. setContentText stores the text and updates the view if it is already
 * built. initContentView applies the stored text when it creates the view.
 */
package com.nearme.gamecenter.sdk.operation.help;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.ui.dialog.BaseNewStyleDialog;
import com.nearme.gamecenter.sdk.operation.R;

/**
 * 专属于content是一个textView的对话框
 */
public class ContentTextDialog extends BaseNewStyleDialog {

    private String text;

    private TextView contentView;

    public ContentTextDialog(Context mProxyContext) {
        super(mProxyContext);
    }

    @Override
    protected void initContentView() {

        View contentViewWrap = inflater.inflate(
                R.layout.gcsdk_base_new_style_content_colum_btn_style, null);
        // Clears any dismiss listener that was set before the content view was built.
        setOnDismissListener(null);
        contentContainer.addView(contentViewWrap);
        contentContainer.requestLayout();
        contentView = (TextView) contentViewWrap
                .findViewById(R.id.gcsdk_base_new_style_content_text);
        contentView.setText(text);
    }

    public void setContentText(String text) {
        this.text = text;
        if (contentView != null) {
            contentView.setText(text);
        }
    }

}
