/*
 * Hosts the hangup-update confirmation in a transparent, undimmed activity, so only the dialog
 * shows over the game. onCreate reads the game package from the launching intent, looks up the
 * hangup manager and keep-alive services, and shows the dialog. Each button dismisses the dialog,
 * reports one result for that package through the manager and finishes the activity.
 */
package com.nearme.gamecenter.sdk.operation.hangup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.base.widget.dialog.DialogBuilder;
import com.nearme.gamecenter.sdk.base.widget.dialog.GCCustomHintDialog;
import com.nearme.gamecenter.sdk.framework.hangup.HangupManagerInterface;
import com.nearme.gamecenter.sdk.framework.hangup.KeepGameAliveBean;
import com.nearme.gamecenter.sdk.framework.hangup.KeepGameAliveInterface;
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils;
import com.nearme.gamecenter.sdk.operation.R;

/**
 * 挂机更新确认弹窗：HangupTipActivity 点击提示条后打开（extra current_game_pkg）。
 * 同意则开始保活该游戏，之后的进度由 HangupUpdateProcessor 推给进度浮标；没有悬浮窗权限时回
 * RESULT_FAILED_FOR_NOT_AUTH 并打开授权页；拒绝回 RESULT_FAILED_USER_REJECTED。
 */
public class HangupDialogsActivity extends BaseActivity {
    private static final String TAG = "HangupDialogsActivity";

    private String currentGamePkg;
    private HangupManagerInterface hangupManager;
    private KeepGameAliveInterface keepAlive;
    private GCCustomHintDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0.0f);

        Intent intent = getIntent();
        // A missing intent or extra leaves the package null; that null is still passed to
        // keep-alive and to the result.
        currentGamePkg = intent == null ? null : intent.getStringExtra("current_game_pkg");
        // Either service may be absent. The null checks in onAccept and sendHangupResult then skip
        // that step, and the dialog still works.
        hangupManager = ServiceLocator.getService(HangupManagerInterface.class);
        keepAlive = ServiceLocator.getService(KeepGameAliveInterface.class);
        GameLogger.logDebug(TAG, "onCreate currentGamePkg=" + currentGamePkg);

        DialogBuilder builder = new DialogBuilder(this);
        builder.setShowTitle(true);
        builder.setTitle(getString(R.string.gcsdk_hangup_dialog_title));
        builder.setMessage(getString(R.string.gcsdk_hangup_dialog_content));
        builder.setPositiveButton(getString(R.string.gcsdk_global_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAccept();
            }
        });
        builder.setNegativeButton(getString(R.string.gcsdk_global_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReject();
            }
        });
        // Back press and outside taps are disabled, so the dialog ends only through its two
        // buttons, each of which reports a result.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        dialog = builder.build();
        dialog.show();
    }

    /**
     * 同意挂机更新：记录保活游戏；无悬浮窗权限时通知未授权并去授权，授权后下一次进度上报会再拉起提示
     */
    private void onAccept() {
        GameLogger.logDebug(TAG, "user accepted hangup update");
        // The dialog is dismissed before finish so it does not outlive the activity's window.
        dismissDialog();
        // The game is recorded and started as kept alive before the permission check, so this also
        // happens when the overlay permission is missing.
        if (keepAlive != null) {
            KeepGameAliveBean bean = new KeepGameAliveBean();
            bean.setCurrPackageName(currentGamePkg);
            keepAlive.recordLatestKeepAlive(bean);
            keepAlive.setStartKeepAlive(currentGamePkg);
        }
        if (ActivityUtils.canShowOverlay(this)) {
            sendHangupResult("RESULT_KEEP_ALIVE_UPDATING");
        } else {
            sendHangupResult("RESULT_FAILED_FOR_NOT_AUTH");
            // If no activity handles the overlay settings intent, the exception is only logged and
            // the activity still finishes.
            try {
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())));
            } catch (Exception e) {
                GameLogger.logError(TAG, "open overlay permission page failed: " + e.getMessage());
            }
        }
        finish();
    }

    private void onReject() {
        GameLogger.logDebug(TAG, "user rejected hangup update");
        dismissDialog();
        sendHangupResult("RESULT_FAILED_USER_REJECTED");
        finish();
    }

    private void sendHangupResult(String result) {
        if (hangupManager != null) {
            hangupManager.sentHangupResult(result, currentGamePkg);
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here as well covers destruction while the dialog is still showing, which
        // would otherwise leak its window.
        dismissDialog();
        super.onDestroy();
    }
}
