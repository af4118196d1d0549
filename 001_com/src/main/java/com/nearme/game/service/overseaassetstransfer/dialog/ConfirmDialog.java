package com.nearme.game.service.overseaassetstransfer.dialog;

import android.app.Activity;

/**
 * A notice of the asset transfer with one button; the button closes it and then runs the
 * callback.
 */
public class ConfirmDialog extends SimpleContentDialog {

    public interface ConfirmCallback {
        void onConfirm();
    }

    public ConfirmDialog(Activity activity, String message, String title, String buttonText, ConfirmCallback callback) {
        super(activity);
        setCancelable(false);
        build(title, message, buttonText, v -> {
            dismiss();
            if (callback != null) {
                callback.onConfirm();
            }
        }, null, null);
    }
}
