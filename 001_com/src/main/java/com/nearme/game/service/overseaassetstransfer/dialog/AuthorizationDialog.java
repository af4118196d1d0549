package com.nearme.game.service.overseaassetstransfer.dialog;

import android.content.Context;

import com.nearme.game.service.R;

/**
 * The asset-transfer authorisation notice: the message the server sent, with a button to close
 * it (its closeId goes to the listener) and one to go on with the transfer. The "transferring"
 * notice (closeId 6) has no buttons and cannot be closed by the player.
 */
public class AuthorizationDialog extends SimpleContentDialog {
    private static final int CLOSE_ID_TRANSFERRING = 6;

    public interface AuthorizationDialogListener {
        void onLeftButtonClick(int closeId);

        void onRightButtonClick();
    }

    private AuthorizationDialogListener listener;

    public AuthorizationDialog(Context context, final int closeId, String message) {
        super(context);
        setCanceledOnTouchOutside(false);
        if (closeId == CLOSE_ID_TRANSFERRING) {
            setCancelable(false);
            build(null, message, null, null, null, null);
            return;
        }
        build(context.getString(R.string.gcsdk_assets_transfer_reminder), message,
                context.getString(R.string.gcsdk_global_cancel), v -> {
                    dismiss();
                    if (listener != null) {
                        listener.onLeftButtonClick(closeId);
                    }
                },
                context.getString(R.string.gcsdk_global_confirm), v -> {
                    if (listener != null) {
                        listener.onRightButtonClick();
                    }
                });
    }

    public void setDialogListener(AuthorizationDialogListener listener) {
        this.listener = listener;
    }
}
