/*
 * Wraps one AlertDialog whose buttons and cancel listener lead either to a server request or to a
 * notice for the caller's Handler. Confirm sends a CreateRoleRequest. A usable answer sets created
 * and posts the role. A failed or empty answer shows a toast and posts the dismiss notice. The
 * created flag keeps that dismiss notice from following a role that was already delivered.
 */
package com.nearme.game.service.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nearme.game.service.ui.request.CreateRoleRequest;
import com.nearme.gamecenter.sdk.account.R;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfo;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.oppo.game.sdk.domain.dto.user.GameAccountMsgDto;
import com.syterex.network.internal.NetWorkError;

/**
 * Opened from the switch-role dialog's new-role entry: on confirm the server creates a new role
 * for the user, and the new role goes back to that dialog (MSG_RESELECT_ROLE, the AltInfo in obj);
 * closing without a role asks it to finish with its current choice (MSG_NOTIFY_DISMISS).
 */
public class CreateRoleDialog {

    /** The switch-role dialog's message codes. */
    private static final int MSG_RESELECT_ROLE = 0;
    /**
     * These values must stay equal to the codes that the receiving switch-role dialog's handler
     * tests, or its dispatch will misread the messages.
     */
    private static final int MSG_NOTIFY_DISMISS = 1;

    private final Context context;
    private final String token;
    private final Handler handler;
    private final String userId;
    private final AlertDialog dialog;
    /**
     * Set only once a role with an account id has arrived. From then on notifyDismissed sends
     * nothing, so the caller is not told to keep its old choice.
     */
    private boolean created;

    /**
     * The handler receives both messages. The token and userId go into the create request
     * unchanged.
     */
    public CreateRoleDialog(Context context, String token, Handler handler, String userId) {
        this.context = context;
        this.token = token;
        this.handler = handler;
        this.userId = userId;
        this.dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.gcsdk_create_role_confirm)
                .setPositiveButton(android.R.string.ok, (d, which) -> createRole())
                .setNegativeButton(android.R.string.cancel, (d, which) -> notifyDismissed())
                .create();
        // Back press or a touch outside cancels instead of clicking a button, and this routes that
        // to the same dismiss notice as the cancel button.
        dialog.setOnCancelListener(d -> notifyDismissed());
    }

    private void createRole() {
        GcSdkNetBizManager.getInstance().sendRequest(new CreateRoleRequest(token, userId),
                new NetCallback<GameAccountMsgDto>() {
                    @Override
                    public void onResponse(GameAccountMsgDto role) {
                        // A null answer or an empty account id is treated like a network error, so
                        // the user sees a toast and the caller gets the dismiss notice.
                        if (role == null || TextUtils.isEmpty(role.getAccountId())) {
                            onErrorResponse(null);
                            return;
                        }
                        created = true;
                        // The new role travels as obj, wrapped in AltInfo. sendToTarget delivers
                        // the message on the handler's thread.
                        Message.obtain(handler, MSG_RESELECT_ROLE, new AltInfo(role)).sendToTarget();
                    }

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        // A null error, as passed from the branch above, gives the toast empty
                        // text.
                        ToastUtil.showToast(context, error == null ? "" : error.getMessage());
                        notifyDismissed();
                    }
                });
    }

    private void notifyDismissed() {
        if (!created) {
            Message.obtain(handler, MSG_NOTIFY_DISMISS).sendToTarget();
        }
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
