package com.nearme.game.service.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import com.nearme.game.service.R;
import com.nearme.game.service.account.DefaultAccountManager;
import com.nearme.game.service.account.helper.LoginAccountHelper;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.basic.GameException;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo;
import com.oplus.entertraiment.sdk.account.LoginInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The account list of the login page: the accounts logged in on this device, most recent first;
 * picking one logs in with it (DialogCallback.onAccountSelected), closing it cancels the login.
 * Built with an account, it carries out the switch away from it (see the constructor).
 */
public class DialogHelper {

    /** The login page's answer to the account list. */
    public interface DialogCallback {
        void onAccountSelected(String username);

        void onCancel();
    }

    /** Takes over an account switch made from a dialog. */
    public interface DialogInterceptor {
        void onSwitchAccount(String switchName);

        void onBack();
    }

    /** DialogInterceptor as the login flow's account switch presenter names it. */
    public interface SwitchAccountCallback extends DialogInterceptor {
    }

    private static volatile boolean showing = false;
    private static volatile boolean commonCast = false;

    private final Context context;
    private final AccountInfo accountInfo;
    private DialogCallback callback;
    private DialogInterceptor interceptor;
    private Messenger messenger;
    private Messenger replyTo;
    private ResultCallback<LoginInfo, GameException> loginCallback;

    /**
     * Built with the account (the role dialog's confirmed logout), it switches away from that
     * account on the next main-loop turn, once the caller has handed in its interceptor: the
     * interceptor takes the switch, or else the account app's switch page opens. Built without
     * one, it waits for show().
     */
    public DialogHelper(Context context, AccountInfo accountInfo) {
        this.context = context;
        this.accountInfo = accountInfo;
        if (accountInfo != null) {
            new Handler(Looper.getMainLooper()).post(this::switchAccount);
        }
    }

    private void switchAccount() {
        if (interceptor != null) {
            interceptor.onSwitchAccount(accountInfo.getUsername());
        } else {
            LoginAccountHelper.launchAccountSwitch(context);
        }
    }

    public static boolean isShowing() {
        return showing;
    }

    public static boolean isDialogShowing() {
        return showing;
    }

    /**
     * Set when the account switch carries the login on (a role picked on a switch dialog, or a new
     * sign-in after switching account); read once by the flow.
     */
    public static boolean isCommonCast() {
        return commonCast;
    }

    public static void setCommonCast(boolean value) {
        commonCast = value;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void setInterceptor(DialogInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void setMessengers(Messenger messenger, Messenger replyTo) {
        this.messenger = messenger;
        this.replyTo = replyTo;
    }

    public void setLoginCallback(ResultCallback<LoginInfo, GameException> loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void show() {
        final List<String> names = new ArrayList<>();
        List<AccountInfo> accounts = DefaultAccountManager.getInstance().getTimeAllAccounts();
        if (accounts != null) {
            for (AccountInfo info : accounts) {
                if (info != null && info.getUsername() != null && !names.contains(info.getUsername())) {
                    names.add(info.getUsername());
                }
            }
        }
        final boolean[] answered = {false};
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.gcsdk_change_account_tips))
                .setItems(names.toArray(new String[0]), (d, which) -> {
                    answered[0] = true;
                    if (callback != null) {
                        callback.onAccountSelected(names.get(which));
                    }
                })
                .create();
        dialog.setOnDismissListener(d -> {
            showing = false;
            if (!answered[0] && callback != null) {
                callback.onCancel();
            }
        });
        showing = true;
        dialog.show();
    }
}
