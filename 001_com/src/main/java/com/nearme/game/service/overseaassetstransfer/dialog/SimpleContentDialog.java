/*
 * Subclasses supply all of their content through build, which creates the views in code and sets
 * them as the dialog's content. AccountBlockDialog, AuthorizationDialog and ConfirmDialog each
 * call it once from their constructors.
 */
package com.nearme.game.service.overseaassetstransfer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The layout the asset-transfer dialogs share: an optional title, a message and one or two
 * buttons under it.
 */
abstract class SimpleContentDialog extends Dialog {

    SimpleContentDialog(Context context) {
        super(context);
    }

    protected void build(String title, String message, String leftText, View.OnClickListener left,
                         String rightText, View.OnClickListener right) {
        // Twenty-four density-independent pixels on every side, truncated to whole pixels: density
        // 3.0 gives 72.
        int padding = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        // A null or empty title drops the title view, while the message view is always added.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextSize(18);
            root.addView(titleView);
        }
        TextView messageView = new TextView(getContext());
        messageView.setText(message);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // A button is left out only when its text is null, so an empty string still adds an
        // unlabelled button. When both texts are null, the empty button row is still added.
        if (leftText != null) {
            Button button = new Button(getContext());
            button.setText(leftText);
            button.setOnClickListener(left);
            buttons.addView(button);
        }
        if (rightText != null) {
            Button button = new Button(getContext());
            button.setText(rightText);
            button.setOnClickListener(right);
            buttons.addView(button);
        }
        root.addView(buttons);
        setContentView(root);
    }
}
