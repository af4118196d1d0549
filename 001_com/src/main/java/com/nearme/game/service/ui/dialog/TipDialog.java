/*
 * Wraps a non-cancellable AlertDialog and replaces its positive button's click handling once it is
 * shown, so a click reaches the confirm listener without closing the dialog by itself.
 */
package com.nearme.game.service.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.nearme.game.service.R;

/**
 * The login page's tip that the game needs a login (real-name rules), with the button that starts
 * it.
 */
public class TipDialog {

    private final AlertDialog dialog;
    private View.OnClickListener confirmListener;

    public TipDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.gcsdk_aind_verify_login_tips))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.gcsdk_global_login), null)
                .create();
        // Done in onShow because getButton returns the button only once the dialog is shown.
        // Replacing the click listener drops AlertDialog's automatic dismiss, so with a listener
        // set the dialog stays open until dismiss is called.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            } else {
                // With no listener set, it closes like a plain button.
                dialog.dismiss();
            }
        }));
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
