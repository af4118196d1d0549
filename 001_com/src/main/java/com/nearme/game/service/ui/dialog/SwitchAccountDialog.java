/*
 * Each showDialog call builds and shows a fresh AlertDialog from the account given to the
 * constructor, then sets the static dialogShown flag. The flag stays set for the process until
 * setDialogShown clears it. Confirm reports the account's username through the DialogCallback, the
 * negative button starts the switch, and cancelling reports onCancel.
 */
package com.nearme.game.service.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Messenger;

import com.nearme.game.service.R;
import com.nearme.game.service.account.helper.LoginAccountHelper;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo;

/**
 * Asks whether to go on with the account shown or switch to another: switching is handed to the
 * interceptor when one is set, else to the account app's switch page; going on closes it. Once it
 * was shown, the next risk check of the login is skipped (isDialogShown).
 */
public class SwitchAccountDialog implements RoleSwitchCallback {

    /**
     * Static and volatile, so every instance and thread sees the same value. Only showDialog and
     * setDialogShown change it.
     */
    private static volatile boolean dialogShown = false;

    private final Activity activity;
    private final AccountInfo accountInfo;
    private DialogHelper.DialogInterceptor interceptor;
    private DialogHelper.DialogCallback callback;
    private Messenger messenger;
    private Messenger replyTo;

    /**
     * accountInfo may be null; the message is then empty and confirm reports nothing.
     */
    public SwitchAccountDialog(Activity activity, AccountInfo accountInfo) {
        this.activity = activity;
        this.accountInfo = accountInfo;
    }

    public static boolean isDialogShown() {
        return dialogShown;
    }

    public static void setDialogShown(boolean shown) {
        dialogShown = shown;
    }

    @Override
    public void setMessengers(Messenger messenger, Messenger replyTo) {
        this.messenger = messenger;
        this.replyTo = replyTo;
    }

    @Override
    public void setInterceptor(DialogHelper.DialogInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void setCallback(DialogHelper.DialogCallback callback) {
        this.callback = callback;
    }

    public void showDialog() {
        // A null account shows an empty message.
        String name = accountInfo == null ? "" : accountInfo.getShowAccountName();
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.gcsdk_change_account_tips))
                .setMessage(name)
                .setPositiveButton(activity.getString(R.string.gcsdk_global_confirm), (d, w) -> {
                    // Without a callback or an account, confirm only closes the dialog.
                    if (callback != null && accountInfo != null) {
                        callback.onAccountSelected(accountInfo.getUsername());
                    }
                })
                .setNegativeButton(activity.getString(R.string.gcsdk_change_account_tips), (d, w) -> {
                    if (interceptor != null) {
                        // A null account hands the interceptor an empty name.
                        interceptor.onSwitchAccount(accountInfo == null ? "" : accountInfo.getUsername());
                    } else {
                        LoginAccountHelper.launchAccountSwitch(activity);
                    }
                })
                .setOnCancelListener(d -> {
                    if (callback != null) {
                        callback.onCancel();
                    }
                })
                .show();
        // Set right after show, before the user has answered.
        dialogShown = true;
    }
}
