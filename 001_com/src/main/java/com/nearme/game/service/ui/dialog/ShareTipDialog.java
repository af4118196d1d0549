package com.nearme.game.service.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.nearme.game.service.R;

/**
 * Explains shared roles (a role a friend shares with this account, or this account's role shared
 * with friends) from the role list's tip.
 */
public class ShareTipDialog {

    private final AlertDialog dialog;

    public ShareTipDialog(Context context) {
        String message = context.getString(R.string.gcsdk_role_share_my_shared_id_tips) + "\n"
                + context.getString(R.string.gcsdk_role_share_friend_shared_id_tips);
        dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.gcsdk_role_share_more_tips))
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.gcsdk_global_confirm), null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
