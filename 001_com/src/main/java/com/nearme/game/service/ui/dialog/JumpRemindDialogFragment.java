/*
 * Reads the link from the fragment arguments when the dialog is built. On confirm it hands the
 * link to the system as an ACTION_VIEW intent, while cancel only closes the dialog.
 */
package com.nearme.game.service.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.nearme.game.service.R;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;

/**
 * Reminds the player that the game center is about to open (route "/jump_gc_remind"); going on
 * opens the link given under BUNDLE_KEY_JUMP_URL.
 */
public class JumpRemindDialogFragment extends DialogFragment {
    private static final String TAG = "JumpRemindDialogFragment";
    private static final String BUNDLE_KEY_JUMP_URL = "BUNDLE_KEY_JUMP_URL";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments or a missing key leave url null, and jump then does nothing.
        final String url = getArguments() == null ? null : getArguments().getString(BUNDLE_KEY_JUMP_URL);
        return new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.gcsdk_text_popup_jump))
                .setPositiveButton(getString(R.string.gcsdk_global_confirm), (d, w) -> jump(url))
                .setNegativeButton(getString(R.string.gcsdk_global_cancel), null)
                .create();
    }

    private void jump(String url) {
        // An empty link, or a fragment no longer attached to an activity, ends here without
        // opening anything.
        if (TextUtils.isEmpty(url) || getActivity() == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the target open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            GameLogger.logError(TAG, "jump failed: " + e.getMessage());
        }
    }
}
