package com.nearme.game.service.account.helper.uc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nearme.game.service.R;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.widget.dialog.DialogBuilder;

/**
 * Follows the user center's account operations (a login, logout or switch made in the user
 * center while the game runs): while active and enabled, a received operation stays pending until
 * the login page takes it up. Also shows the account risk dialog of the login flow.
 */
public class UcOperationReceiver extends BroadcastReceiver {
    private static final String TAG = "UcOperationReceiver";

    private static volatile boolean active = true;
    private static volatile boolean enabled = true;
    private static volatile boolean operationPending = false;
    private static UcOperationReceiver registered;

    @Override
    public void onReceive(Context context, Intent intent) {
        GameLogger.logDebug(TAG, "onReceive action = " + (intent == null ? null : intent.getAction()));
        if (active && enabled) {
            operationPending = true;
        }
    }

    /** Whether an operation came in; reading it takes it up. */
    public static boolean isUcOperationPending() {
        boolean pending = operationPending;
        operationPending = false;
        return pending;
    }

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static synchronized void unregister(Context context) {
        if (registered == null || context == null) {
            return;
        }
        try {
            context.getApplicationContext().unregisterReceiver(registered);
        } catch (IllegalArgumentException e) {
            GameLogger.logDebug(TAG, "unregister: " + e.getMessage());
        }
        registered = null;
    }

    /**
     * The logged-in game account is not the user center's: tells the user, who closes it.
     */
    public static void showRiskDialog(Activity activity) {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setShowTitle(true);
        builder.setTitle(activity.getString(R.string.gcsdk_account_risk_tittle));
        builder.setMessage(activity.getString(R.string.gcsdk_account_risk_tip));
        builder.setSingleButton(true);
        builder.setPositiveButton(activity.getString(R.string.gcsdk_oversea_assets_transfer_btn_got_it), v -> {
        });
        builder.build().show();
    }
}
