/*
 * Hosts one of two blocking dialogs chosen by the "dialog_type" extra: a privacy agreement (type
 * 2) or an account-risk notice (type 3); any other value closes the activity at once. Confirming
 * the privacy dialog stores a per-user "shown" flag and reports it. The risk dialog is skipped
 * automatically after 5 seconds through the handler. onDestroy cancels that timer, dismisses
 * whichever dialog exists, and moves the auto-show queue on to its next item.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.nearme.game.sdk.common.handler.CommonHandler;
import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatisticsHelper;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.item.PrivacyDialog;
import com.nearme.gamecenter.sdk.operation.autoshow.AutoShowManager;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.AccountRiskDialog;

/**
 * 显示敏感弹窗
 */
public class VerifyDialogActivity extends BaseActivity {

    private PrivacyDialog privacyDialog;
    private AccountRiskDialog riskDialog;
    /**
     * This handler carries the 5-second risk-dialog timer; onDestroy clears it so the timer does
     * not fire after the activity is gone.
     */
    public Handler handler = new CommonHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameLogger.logDebug("VerifyDialogActivity", new Object[]{"onCreate"});
        setContentView(R.layout.gcsdk_layout_aind_verify_notice);
        // A missing extra reads as -1 and falls to the default branch, which finishes the
        // activity.
        int dialogType = getIntent().getIntExtra("dialog_type", -1);
        switch (dialogType) {
            case 2:
                // 弹出隐私协议
                GameLogger.logDebug("VerifyDialogActivity", new Object[]{"DIALOG_TYPE_PRIVACY"});
                privacyDialog = new PrivacyDialog(this);
                privacyDialog.show();
                // The listener consumes the first back press, so back cannot close the privacy
                // dialog.
                privacyDialog.setOnKeyListener(
                        (dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
                privacyDialog.setTitleText(getString(R.string.aind_privicy_title));
                privacyDialog.showConfirmButtons(v -> onPrivacyConfirmed(v));
                break;
            case 3:
                GameLogger.logDebug("VerifyDialogActivity",
                        new Object[]{"DIALOG_TYPE_ACCOUNT_RISK"});
                riskDialog = new AccountRiskDialog(this);
                StatisticsHelper.reportDialog(VerifyDialogActivity.this, "8101", 0);
                riskDialog.show();
                // After 5 seconds the risk dialog is skipped without any user action.
                handler.postDelayed(() -> skipRiskDialog(), 5000L);
                break;
            default:
                finish();
                break;
        }

    }

    /**
     * Returns true, which consumes the event, only for the first back key event; repeats and other
     * keys pass through.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }

    private void onPrivacyConfirmed(View v) {
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        if (accountInterface != null) {
            // The flag is stored per user id under "aind_privacy_showd" followed by the uid;
            // without an account service nothing is stored, but the confirm event is still
            // reported.
            String uid = accountInterface.getGameLoginInfo().getUid();
            String key = "aind_privacy_showd" + uid;
            SharedPrefsHelper.getInstance()
                    .putBoolean(key,
                            true);
        }
        StatisticsHelper.report(VerifyDialogActivity.this, "100165",
                "1185", "0", false);
        // Only the dialog is dismissed here; the activity is not finished.
        privacyDialog.dismiss();
    }


    private void skipRiskDialog() {
        // If the risk dialog is already closed, the activity finishes only when a
        // VerifyDialogActivity is the top activity; otherwise the open dialog is dismissed and the
        // activity stays.
        if (riskDialog == null || !riskDialog.isShowing()) {
            // 当前弹窗不是显示状态，直接关闭activity
            BaseActivity topActivity = BaseActivity.getTopActivity();
            if (topActivity != null && topActivity instanceof VerifyDialogActivity) {
                topActivity.finish();
            }
        } else {
            riskDialog.dismiss();
        }
        GameLogger.logDebug("VerifyDialogActivity",
                "5秒后直接跳过风险弹窗", new Object[0]);
    }

    @Override
    protected void onStop() {
        finishByBackgroundDelayIfMergeModel();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pending callbacks are removed first so skipRiskDialog cannot run against a destroyed
        // activity; then both dialogs are dismissed and cleared.
        handler.removeCallbacksAndMessages(null);
        if (privacyDialog != null) {
            privacyDialog.dismiss();
            privacyDialog = null;
        }

        if (riskDialog != null) {
            riskDialog.dismiss();
            riskDialog = null;
        }
        super.onDestroy();
        // After destruction, the auto-show queue, if one exists, is told to show its next queued
        // popup.
        if (AutoShowManager.getInstance().getAutoShowQueue() != null) {
            AutoShowManager.getInstance().getAutoShowQueue().next();
        }
    }
}
