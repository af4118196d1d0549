/*
 * Shows a modal progress indicator. The constructor stores an optional message. onCreate builds a
 * dark rounded box holding a ProgressBar and, when the message is not empty, a white text line. It
 * then clears the window background so only the box shows. The one-argument constructor uses
 * Theme_Gcsdk_Dialog_Custom and no message.
 */
package com.nearme.gamecenter.sdk.framework.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.R;

/**
 * A spinner, with an optional message under it, in a small dark box over the screen.
 */
public class LoadingDialog extends Dialog {

    private final String mMessage;

    public LoadingDialog(Context context) {
        this(context, R.style.Theme_Gcsdk_Dialog_Custom, null);
    }

    public LoadingDialog(Context context, int theme, String message) {
        super(context, theme);
        mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // Sizes are given in dp and scaled by density: at density 3, padding 20 becomes 60 px and
        // the radius 12 becomes 36 px.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(12 * density);
        box.setBackground(background);
        box.addView(new ProgressBar(context));
        // TextUtils.isEmpty is true for both null and "", so a dialog with no message shows only
        // the spinner.
        if (!TextUtils.isEmpty(mMessage)) {
            TextView messageView = new TextView(context);
            messageView.setText(mMessage);
            messageView.setTextColor(Color.WHITE);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            messageView.setPadding(0, (int) (12 * density), 0, 0);
            box.addView(messageView);
        }
        setContentView(box);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
