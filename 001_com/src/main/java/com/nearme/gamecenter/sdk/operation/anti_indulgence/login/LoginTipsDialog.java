/*
 * Asks the user to log in, with two buttons: one exits the game through the given activity and one
 * starts an SDK login, but only when the type is 2. The login outcome goes back over an optional
 * Messenger: what 0 with the token JSON on success, after finishing a hosting Activity, or what 1
 * with the failure JSON. Success dismisses the dialog, while failure leaves it open for another
 * try or an exit. The back key is consumed without closing the dialog. setMessenger has to be
 * called before a login result arrives for that result to be sent.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence.login;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.callback.login.LoginCallback;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.dialog.BaseNewStyleDialog;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.unioncommon.common.util.ContextHolder;

public class LoginTipsDialog extends BaseNewStyleDialog {
    private BaseActivity activity;
    /**
     * Only the value 2 makes the login button do anything.
     */
    private int loginType = 0;
    /**
     * May stay null, in which case login results are only logged and reported, never sent.
     */
    Messenger replyMessenger = null;

    public LoginTipsDialog(BaseActivity activity, int type) {
        super(activity);
        this.activity = activity;
        loginType = type;
    }

    public void setMessenger(Messenger mr) {
        replyMessenger = mr;
    }

    @Override protected void initContent() {
        LayoutInflater inflate = LayoutInflater.from(getContext());
        // Inflated with contentContainer as parent, so view is that container and findViewById
        // searches the newly added layout.
        View view = inflate.inflate(R.layout.gcsdk_real_name_logintips_verify, contentContainer);
        ((TextView) view.findViewById(R.id.gcsdk_login_tips)).setText(
                getContext().getString(R.string.gcsdk_aind_verify_login_tips));

        View dialogView = findViewById(R.id.gcsdk_base_new_style_dialog_root);
        // Replaces the background on the base dialog's root view.
        dialogView.setBackgroundResource(R.drawable.gcsdk_round_18_191927);

        setDialogTitle(getContext().getString(R.string.gcsdk_aind_verify_tips));
        setButtons(getContext().getString(R.string.gcsdk_verify_exit_game),
                getContext().getString(R.string.gcsdk_global_login), v -> onExitClick(v),
                v -> onLoginClick(v));
    }

    private void onExitClick(View view) {
        // Uses the activity given to the constructor, not the dialog's context.
        SdkUtil.exitGame(activity, activity.getProxyActivity());
    }

    private void onLoginClick(View view) {
        if (loginType == 2) {
            doLogin();
        } else {
            doNothing();
        }
    }

    private void doNothing() {

    }

    private void doLogin() {
        ServiceLocator.getService(AccountInterface.class).doSdkLogin(getContext(), new LoginCallback() {
            @Override
            public void onLoginSuccess(String tokenInfoJsonStr) {
                GameLogger.logInfo("LoginTipsDialog", new Object[]{"onLoginSuccess"});
                StatHelper.reportFlag(ContextHolder.getAppContext(), "10007", "1000724",
                        "loginsucc", false);
                if (replyMessenger != null) {
                    // Taken from the message pool; its what code tells the receiver whether obj
                    // holds a token or a failure.
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = tokenInfoJsonStr;
                    try {
                        Context ctx = getContext();
                        // Finishing and sending are guarded separately, so a failure to finish the
                        // activity does not stop the message from being sent.
                        if(ctx instanceof Activity){
                            ((Activity)ctx).finish();
                        }
                    } catch (Exception e) {
                        GameLogger.logInfo("LoginTipsDialog", new Object[]{"err:" + e});
                    }
                    try {
                        replyMessenger.send(msg);
                    } catch (RemoteException e) {
                        GameLogger.logInfo("LoginTipsDialog", new Object[]{"onLoginSuccess():" + e});
                    }
                }
                // Runs whether or not a messenger was set.
                dismiss();
            }

            @Override
            public void onLoginFailed(String loginFailedJsonStr) {
                GameLogger.logInfo("LoginTipsDialog", new Object[]{"onLoginFailed:" + loginFailedJsonStr});
                StatHelper.reportFlag(ContextHolder.getAppContext(), "10007", "1000724",
                        "loginfailed:" + loginFailedJsonStr, false);
                // On failure the dialog is neither finished nor dismissed, so both buttons remain
                // usable.
                if (replyMessenger != null) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = loginFailedJsonStr;
                    try {
                        replyMessenger.send(msg);
                    } catch (RemoteException e) {
                        GameLogger.logInfo("LoginTipsDialog", new Object[]{"onLoginSuccess():" + e});
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        GameLogger.logDebug("LoginTipsDialog", "实名认证弹窗按下了返回键");
    }
}
