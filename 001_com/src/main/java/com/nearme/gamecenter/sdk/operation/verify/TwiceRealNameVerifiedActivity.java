/*
 * Hosts the second real-name verification dialog and closes itself once the account no longer
 * reports a need for second real-name authentication. onCreate sets the common layout, shows the
 * dialog through TwiceRealNameVerifiedHelper, attaches an AIndMonitor observer and starts polling.
 * Polling reposts checkRunnable with the delays 500, 1000, 2000 and 3000 ms, so there are at most
 * four checks. onDestroy clears the second-verification showing, launched and active flags and
 * cancels any pending check.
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
import com.nearme.gamecenter.sdk.operation.verify.dialog.VerifyDialogInfo;
import com.nearme.gamecenter.sdk.operation.verify.presenter.AIndMonitor;
import com.oppo.game.sdk.domain.dto.realname.RealNamePopup;

import java.util.Calendar;

public class TwiceRealNameVerifiedActivity extends BaseActivity {

    /**
     * Looked up once when the activity object is built; if it is null, the first check does
     * nothing and polling stops.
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
     * Index of the next delay to use. It only grows, so each activity instance polls at most
     * delays.length times.
     */
    private int delayIndex = 0;

    /**
     * A single instance, so that removeCallbacks in onDestroy can cancel whichever check is
     * pending.
     */
    private final Runnable checkRunnable = this::checkTwiceAuth;

    private void checkTwiceAuth() {
        if (accountInterface != null) {
            // Once second authentication is no longer needed, the page finishes; unlike the first
            // verification page, no stored dialog state is cleared here.
            if (!accountInterface.getNeedTwiceRealNameAuth()) {
                finish();
            }
            // Checks run about 0.5 s, 1.5 s, 3.5 s and 6.5 s after scheduling; when delayIndex
            // reaches 4, no further post is made.
            delayIndex++;
            if (delayIndex <= delays.length - 1) {
                handler.postDelayed(checkRunnable, delays[delayIndex]);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameLogger.logDebug("TwiceRealNameVerifiedActivity","启动二次实名认证页面");
        setContentView(R.layout.gcsdk_verify_layout_common_activity);
        // Without an intent, the activity closes before the dialog, observer or polling is set up.
        if(getIntent() == null){finish();return;}
        showVerifyDialog();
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
        GameLogger.logDebug("TwiceRealNameVerifiedActivity","开始展示实名弹窗了 showVerifyDialog");
        // If the Messenger extra or the current VerifyHandler is missing, the page closes without
        // a dialog.
        Messenger mRemoteMessenger = getIntent().getParcelableExtra("EXTRA_MESSENGER_DIALOG");
        VerifyHandler handler = RealNameVerifyManager.getCurrentRealNameHandler();
        if(mRemoteMessenger==null || handler==null){
            GameLogger.logDebug("TwiceRealNameVerifiedActivity","mRemoteMessenger为null，无法返回结果给调用方");
            finish();//关闭当前界面
            return;
        }
        // Missing extras default to type 0 and to showing the time dialog.
        int type = getIntent().getIntExtra("EXTRA_TYPE_DIALOG",0);
        boolean showTimeDialog = getIntent().getBooleanExtra("EXTRA_SHOW_TIME_DIALOG",true);
        String data = getIntent().getStringExtra("EXTRA_DATA_DIALOG");
        GameLogger.logDebug("TwiceRealNameVerifiedActivity",data);
        // Type 1 with the time dialog off increments today's popup count, stored under the day of
        // the year plus popup_times, for example 45popup_times.
        if(type==1&&!showTimeDialog){
            int toDayPopupTimes = SharedPrefsHelper.getInstance().getInt(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + "popup_times", 0);
            SharedPrefsHelper.getInstance().putInt(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + "popup_times", toDayPopupTimes + 1);
        }
        // The popup JSON is parsed into a RealNamePopup and packed with the handler and flags for
        // the second-verification dialog.
        RealNamePopup realNamePopup = (RealNamePopup) JsonUtil.fromJson(data,RealNamePopup.class);
        VerifyDialogInfo verifyDialogInfo = new VerifyDialogInfo(realNamePopup,handler,type,showTimeDialog);

        // Reports the dialog show with the handler's trace id before the dialog opens.
        StatHelper.reportWithTrace(this,
                "100151",
                "10016",
                "4",
                true, null,
                null,handler!=null? handler.getRealNameTraceId():null);
        TwiceRealNameVerifiedHelper.showTwiceRealNameDialog(this,verifyDialogInfo);
    }

    @Override
    public Activity getProxyActivity(){
        return this.mProxyActivity;
    }

    @Override
    protected void onStop() {
        GameLogger.logDebug("TwiceRealNameVerifiedActivity","stop 实名认证页面");
        finishByBackgroundDelayIfMergeModel();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        GameLogger.logDebug("TwiceRealNameVerifiedActivity","destroy 实名认证页面");
        // Resets the shared second-verification flags and removes any pending check so that
        // checkTwiceAuth does not run after destruction.
        TwiceRealNameVerifiedHelper.setDialogShowing(false);
        RealNameVerifyManager.setTwiceRealNameLaunched(false);
        TwiceRealNameVerifiedHelper.setDialogActive(false);
        getLifecycle().removeObserver(monitor);
        handler.removeCallbacks(checkRunnable);
        super.onDestroy();
    }
}
