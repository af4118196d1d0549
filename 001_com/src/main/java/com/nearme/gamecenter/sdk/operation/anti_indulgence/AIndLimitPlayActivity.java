/*
 * Full-screen page that blocks play and shows the play-time limit notice for the limit code passed
 * in the intent. onCreate reads the code and, if it is valid, showNoticeDialog gets a
 * PlayTimePresenter from the ServiceLocator, or builds an AIndPresenter if that lookup throws, and
 * requests the notice text. On success the server documents are formatted; on failure a built-in
 * curfew string is used. Either way the limit flag is set and at most one HealthPlayDialog is
 * shown. The back key is swallowed, and onDestroy dismisses the dialog and detaches the lifecycle
 * monitor.
 */
package com.nearme.gamecenter.sdk.operation.anti_indulgence;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.item.HealthPlayDialog;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.presenter.AIndPresenter;
import com.nearme.gamecenter.sdk.operation.anti_indulgence.presenter.PlayTimePresenter;
import com.nearme.gamecenter.sdk.operation.verify.presenter.AIndMonitor;
import com.oppo.game.sdk.domain.dto.strategy.YouthTimeNoticeDto;

public class AIndLimitPlayActivity extends BaseActivity {

    /**
     * Holds the one dialog this page shows, so a later callback can see it is already visible and
     * onDestroy can dismiss it.
     */
    private HealthPlayDialog noticeDialog;

    /**
     * Lifecycle observer built with this activity; it is added in onCreate and removed in
     * onDestroy.
     */
    private AIndMonitor monitor = new AIndMonitor(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gcsdk_layout_aind_limit_play);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // -1 is returned when the extra is absent, so a missing or negative code finishes the page
        // without requesting any text.
        int code = getIntent().getIntExtra("code", -1);

        if (code < 0) {
            GameLogger.logDebug("AIndLimitPlayActivity", "获取code码失败");
            finish();
        } else {
            showNoticeDialog(code);
        }

        // Added even on the finishing path, so the removeObserver in onDestroy always has a
        // matching add.
        getLifecycle().addObserver(monitor);

    }

    private void showNoticeDialog(final int code) {
        PlayTimePresenter presenter;
        try {
            presenter = ServiceLocator.get(PlayTimePresenter.class);
        } catch (Exception e) {
            GameLogger.logInfo("AIndLimitPlayActivity", "startDialog():" + e);
            presenter = new AIndPresenter(SdkUtil.getApplicationContext());
        }
        // The result may arrive after the activity has started finishing, so both branches check
        // isFinishing before they touch the dialog.
        presenter.requestPlayTimeDoc(code, new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleNotice((YouthTimeNoticeDto)obj);
            }

            @Override
            public void onFailure(Object obj) {
                handleError((String)obj);

            }
            public void handleNotice(YouthTimeNoticeDto data) {
                final String docu = AIndPageManager.formatTimeText(code, data.getDocuments());
                if (!isFinishing()) {
                    AIndManager.setsNeedLimit(true);
                    // Skips showing when a notice dialog is already visible, so repeated results
                    // do not stack dialogs.
                    if (null == noticeDialog || !noticeDialog.isShowing()) {
                        StatHelper.reportFlag(AIndLimitPlayActivity.this, "100165", "1202",
                                "req_notice_success", false);
                        noticeDialog = AIndDialogHelper.showHealthPlayDialog(AIndLimitPlayActivity.this, docu, code);
                    }
                }

            }

            public void handleError(String error) {
                GameLogger.logDebug("AIndLimitPlayActivity", error);
                StatHelper.reportFlag(AIndLimitPlayActivity.this, "100165", "1202",
                        "req_notice_fail:" + error, false);
                if (!isFinishing()) {
                    AIndManager.setsNeedLimit(true);
                    // Same single-dialog guard as the success path, but with the fallback curfew
                    // text from resources.
                    if (null == noticeDialog || !noticeDialog.isShowing()) {
                        // 文案请求失败时显示默认文案
                        StatHelper.reportFlag(AIndLimitPlayActivity.this, "100165", "1202",
                                "show_default_doc", false);
                        noticeDialog = AIndDialogHelper.showHealthPlayDialog(AIndLimitPlayActivity.this,
                                getResources().getString(com.nearme.gamecenter.sdk.operation.R.string.gcsdk_aind_curfew), code);
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the limit page in front, so the user cannot leave it that
        // way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        finishByBackgroundDelayIfMergeModel();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity window it was attached to.
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        getLifecycle().removeObserver(monitor);
        super.onDestroy();
    }
}
