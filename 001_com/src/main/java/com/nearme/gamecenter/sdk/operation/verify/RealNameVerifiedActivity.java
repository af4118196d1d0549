/*
 * Hosts the real-name verification dialog and closes itself once the account reports a
 * non-negative age. onCreate sets a common layout and shows the dialog built from intent extras
 * and the current VerifyHandler. It then attaches an AIndMonitor lifecycle observer and starts
 * polling. Polling posts checkRunnable on a main-thread handler with growing delays from the
 * delays array, at most four checks in all. onDestroy clears the shared showing, launched and
 * active flags and cancels any pending check.
 */
package com.nearme.gamecenter.sdk.operation.verify;

import android.app.Activity;
import android.os.Bundle;
import android.os.Messenger;

import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.base.json.JsonUtil;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.framework.utils.StatusCheck;
import com.nearme.gamecenter.sdk.operation.verify.dialog.VerifyDialogInfo;
import com.nearme.gamecenter.sdk.operation.verify.presenter.AIndMonitor;
import com.oppo.game.sdk.domain.dto.realname.RealNamePopup;

import java.util.Calendar;

public class RealNameVerifiedActivity extends BaseActivity {

    /**
     * Looked up once when the activity object is built; if it is null, the first check does
     * nothing and schedules no further check.
     */
    private final AccountInterface accountInterface =
            ServiceLocator.getService(AccountInterface.class);
    private final AIndMonitor monitor =
            new AIndMonitor(this);

    // 使用 Handler 的 postDelayed/removeCallbacks 来延迟轮询
    private final MainThreadHandler handler = new MainThreadHandler();

    // 延迟轮询参数：依次延迟 500ms、1s、2s、3s（避免无限轮询）
    private final long[] delays = {500L, 1000L, 2000L, 3000L};
    /**
     * Index into delays for the next post. scheduleCheck and checkVerifyStatus share it, and it
     * only grows, so polling starts at delays[0].
     */
    private int delayIndex = 0;

    /**
     * One Runnable instance, so that removeCallbacks in onDestroy can cancel whichever check is
     * pending.
     */
    private final Runnable checkRunnable = this::checkVerifyStatus;

    private void checkVerifyStatus() {
        if (accountInterface != null) {
            // When StatusCheck.isNonNegative accepts the age, the stored dialog state is cleared
            // and the activity finishes.
            if (StatusCheck.isNonNegative(accountInterface.getAge())) {
                RealNameVerifyManager.setNowRealNameDialogState(null);
                finish();
            }
            // With four delays, the checks run about 0.5 s, 1.5 s, 3.5 s and 6.5 s after
            // scheduling; after that delayIndex reaches 4 and nothing more is posted.
            delayIndex++;
            if (delayIndex <= delays.length - 1) {
                handler.postDelayed(checkRunnable, delays[delayIndex]);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameLogger.logDebug("RealNameVerifiedActivity","启动实名认证页面");
        setContentView(R.layout.gcsdk_verify_layout_common_activity);
        // Without an intent, the activity closes before any dialog, observer or polling is set up.
        if(getIntent() == null){finish();return;};
        showVerifyDialog();
        // The monitor is added after the dialog is requested and before polling starts.
        getLifecycle().addObserver(monitor);
        scheduleCheck();
    }

    private void scheduleCheck() {
        // 开始延迟检查（首次 500ms 后）
        handler.postDelayed(checkRunnable, delays[delayIndex]);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void showVerifyDialog() {
        GameLogger.logDebug("RealNameVerifiedActivity","开始展示实名弹窗了 showVerifyDialog");
        // The Messenger is only checked for presence; if it or the current VerifyHandler is
        // missing, the page closes without showing a dialog.
        Messenger mRemoteMessenger = getIntent().getParcelableExtra("EXTRA_MESSENGER_DIALOG");
        VerifyHandler handler = RealNameVerifyManager.getCurrentRealNameHandler();
        if(mRemoteMessenger==null || handler==null){
            GameLogger.logDebug("RealNameVerifiedActivity","mRemoteMessenger为null，无法返回结果给调用方");
            finish();//关闭当前界面
            return;
        }
        // Missing extras default to type 0 and to showing the time dialog.
        int type = getIntent().getIntExtra("EXTRA_TYPE_DIALOG",0);
        boolean showTimeDialog = getIntent().getBooleanExtra("EXTRA_SHOW_TIME_DIALOG",true);
        String data = getIntent().getStringExtra("EXTRA_DATA_DIALOG");
        GameLogger.logDebug("RealNameVerifiedActivity",data);
        // Type 1 with the time dialog off counts one popup for today. The key is the day of the
        // year plus popup_times, so day 45 reads 45popup_times with default 0 and stores the value
        // plus 1.
        if(type==1&&!showTimeDialog){
            int toDayPopupTimes = SharedPrefsHelper.getInstance().getInt(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + "popup_times", 0);
            SharedPrefsHelper.getInstance().putInt(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + "popup_times", toDayPopupTimes + 1);
        }
        // The JSON popup is parsed and bundled with the handler, type and time-dialog flag for the
        // dialog.
        RealNamePopup realNamePopup = (RealNamePopup) JsonUtil.fromJson(data,RealNamePopup.class);
        VerifyDialogInfo verifyDialogInfo = new VerifyDialogInfo(realNamePopup,handler,type,showTimeDialog);

        // Reports the dialog show together with the handler's trace id before the dialog opens.
        StatHelper.reportWithTrace(this,
                "100151",
                "10016",
                "4",
                true, null,
                null,handler!=null? handler.getRealNameTraceId():null);
        RealNameVerifiedHelper.showRealNameDialog(this,verifyDialogInfo);
    }

    @Override
    public Activity getProxyActivity(){
        return this.mProxyActivity;
    }

    @Override
    protected void onStop() {
        GameLogger.logDebug("RealNameVerifiedActivity","stop实名认证页面");
        finishByBackgroundDelayIfMergeModel();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        GameLogger.logDebug("RealNameVerifiedActivity","destroy实名认证页面");
        // Clears the shared dialog-showing, launched and active flags, then removes any pending
        // check so that checkVerifyStatus does not run after destruction.
        RealNameVerifiedHelper.setDialogShowing(false);
        RealNameVerifyManager.setRealNameLaunched(false);
        RealNameVerifiedHelper.setDialogActive(false);
        getLifecycle().removeObserver(monitor);
        handler.removeCallbacks(checkRunnable);
        super.onDestroy();
    }
}
