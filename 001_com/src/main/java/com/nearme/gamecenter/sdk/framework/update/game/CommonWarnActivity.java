/*
 * Shows an upgrade prompt from a pass-through activity and handles its two buttons. onCreate reads
 * the pay trace value from the launch intent, sets the layout and adapts density. Each onResume
 * reads the dialog type: type 1 builds the dialog unless one is still showing, and any other type
 * finishes the activity. The left button dismisses the dialog and finishes; the right button gets
 * a download URL from the cloud config, opens it in a new task, then dismisses and finishes. Each
 * step is logged with the same trace value.
 */
package com.nearme.gamecenter.sdk.framework.update.game;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.R;
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl;
import com.nearme.gamecenter.sdk.framework.interactive.pay.PayBuzHelper;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.update.game.dialog.CommonWarnDialog;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;

/**
 * 用于展示常规弹窗的中转 Activity
 */
public class CommonWarnActivity extends BaseActivity {

    /**
     * Trace value from the launch intent, attached to every log line; it is null when the extra is
     * absent.
     */
    private String payTrace;
    /**
     * Holds the last built dialog so a later onResume does not stack a second one, and so
     * openUpdateUrl can dismiss it.
     */
    private CommonWarnDialog mUpgradeDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payTrace = getIntent().getStringExtra("PARAM_PAY_TRACE");
        PayBuzHelper.INSTANCE.printPayTraceLog(payTrace, "CommonWarnActivity", "常规弹窗");
        setContentView(R.layout.gcsdk_framework_base_common_activity_layout);
        DensityUtil.adaptToScreen(this);
        if (getIntent() == null) {
            finish();
            return;
        }
    }

    /**
     * Runs on every resume; a new upgrade dialog is built only when none is showing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showCommonWarnDialog();
    }

    private void showCommonWarnDialog() {
        // A missing extra defaults to 1, so a bare launch still shows the upgrade dialog.
        int dialogType = getIntent().getIntExtra("common_dialog_type", 1);
        PayBuzHelper.INSTANCE.printPayTraceLog(payTrace, "CommonWarnActivity", "showCommonWarnDialog() type:" + dialogType);
        switch (dialogType) {
            case 1:
                showUpgradeDialog();
                break;
            default:
                finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showUpgradeDialog() {
        // onResume runs again after returning from another screen; this guard keeps the open
        // dialog instead of building a duplicate.
        if (mUpgradeDialog != null && mUpgradeDialog.isShowing()) {
            return;
        }

        PayBuzHelper.INSTANCE.printPayTraceLog(payTrace, "CommonWarnActivity", "showUpgradeDialog()");
        CommonWarnDialog.Builder builder = new CommonWarnDialog.Builder(this);
        builder.setTitleText(getString(R.string.gcsdk_dialog_upgrade_msp_title))
                .setDescText(getString(R.string.gcsdk_dialog_upgrade_msp_desc))
                .setLeftBtnText(getString(R.string.gcsdk_upgrade_dialog_upg_later))
                .setRightBtnText(getString(R.string.gcsdk_upgrade_dialog_upg_now));

        final CommonWarnDialog commonWarnDialog = builder.build();
        mUpgradeDialog = commonWarnDialog;

        commonWarnDialog.show();
        // The cancel lambda captures this dialog instance, so it dismisses the dialog it was built
        // with.
        commonWarnDialog.setBtnClickListener(v -> onUpgradeCancelClick(commonWarnDialog, v), this::onUpgradeConfirmClick);
    }

    private void onUpgradeCancelClick(CommonWarnDialog dialog, View view) {
        PayBuzHelper.INSTANCE.printPayTraceLog(payTrace, "CommonWarnActivity", "showUpgradeDialog()->click cancel");
        dialog.dismiss();
        finish();
    }

    private void onUpgradeConfirmClick(View view) {
        this.jumpToUpdateMSP();
    }

    private void jumpToUpdateMSP() {
        PayBuzHelper.INSTANCE.printPayTraceLog(payTrace, "CommonWarnActivity", "jumpToUpdateMSP()");
        // Looks up the URL under key msp_download_url, with ApiUrls.MSP_DOWNLOAD_URL passed as the
        // default value.
        CloudConfigImpl.getInstance().cloudConfig("msp_download_url",
                ApiUrls.MSP_DOWNLOAD_URL, url -> openUpdateUrl(url));
    }

    private void openUpdateUrl(String url) {
        PayBuzHelper.INSTANCE.printPayTraceLog(payTrace, "CommonWarnActivity", "jumpToUpdateMSP()->" + url);
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setData(Uri.parse(url));
        // Starting an activity from the application context rather than an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(it);
        if (mUpgradeDialog != null) {
            mUpgradeDialog.dismiss();
        }
        finish();

    }
}
