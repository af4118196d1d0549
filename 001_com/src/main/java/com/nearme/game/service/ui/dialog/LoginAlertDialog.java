/*
 * Builds its layout in code in onCreate as a vertical LinearLayout with a message and one button.
 * The button goes to the listener given by setOnConfirmClickListener, or closes the dialog when no
 * listener was given.
 */
package com.nearme.game.service.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.game.service.R;

/**
 * Tells the player the game needs a new login, with the button that starts it. It cannot be
 * cancelled: only the button closes it.
 */
public class LoginAlertDialog extends Dialog {

    /**
     * Read when the button is clicked, so it may be set before or after show.
     */
    private View.OnClickListener confirmListener;

    public LoginAlertDialog(Activity activity) {
        super(activity);
        // With both turned off, back press and outside touches do nothing.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts 24dp to pixels; for example, a density of 2.0 gives 48 px on each side.
        int padding = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(getContext());
        message.setText(getContext().getString(R.string.gcsdk_aind_verify_login_tips));
        root.addView(message);
        Button confirm = new Button(getContext());
        confirm.setText(getContext().getString(R.string.gcsdk_global_login));
        confirm.setOnClickListener(v -> {
            // A set listener replaces the default close, so the dialog stays open unless that
            // listener dismisses it.
            if (confirmListener != null) {
                confirmListener.onClick(v);
            } else {
                dismiss();
            }
        });
        root.addView(confirm);
        setContentView(root);
    }
}
