/*
 * Reacts to the host game's resume and pause signals: request codes 7005 and 7016 for resume, 7006
 * and 7017 for pause. Nothing runs when the top BaseActivity is already RESUMED. On resume it
 * checks dialogs after 200 ms, clears the hidden flag, shows the buoy after 200 ms, shows the
 * marquee and lock shield, and runs login and real-name checks after 800 ms. On pause it cancels
 * those checks, hides the buoy and stops the foreground polling, sets the hidden flag, and records
 * a pause time after 1000 ms if the app is still in the background. The hidden flag, the closed
 * flag and the pause time live in the current AIndRealNameVerifyBean, so they are shared across
 * processor instances.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.game.service.processer.impl.lifecycle.ResumePauseNotifier;
import com.nearme.gamecenter.sdk.base.BaseConfig;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.data.AIndRealNameVerifyBean;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.enviroment.Environment;
import com.nearme.gamecenter.sdk.framework.hangup.HangupBuoyInterface;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.AutoShowInterface;
import com.nearme.gamecenter.sdk.framework.interactive.BuoyInterface;
import com.nearme.gamecenter.sdk.framework.interactive.LockShieldInterface;
import com.nearme.gamecenter.sdk.framework.interactive.MarqueInterface;
import com.nearme.gamecenter.sdk.framework.interactive.RealNameVerifyInterface;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.framework.interactive.operation.anti_indulgence.IAIndManagerInterface;
import com.nearme.gamecenter.sdk.framework.interactive.operation.anti_indulgence.IVisitorAIndManagerInterface;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.lifecycle.Lifecycle;

public class ResumePauseProcessor extends AbstractProcessor {
    /**
     * This static handler is bound to the Looper of the thread that first initializes the class.
     * Runnables are matched by identity when removed, so removeCallbacks only cancels runnables
     * posted from this same instance.
     */
    private final static Handler HANDLER = new Handler();

    /**
     * Both services are looked up once, when the processor is built. If the buoy service is null
     * here, ensureBuoyInterface looks it up again before showing the buoy.
     */
    private BuoyInterface buoyInterface = ServiceLocator.get(BuoyInterface.class);
    private HangupBuoyInterface hangupBuoyInterface = ServiceLocator.get(HangupBuoyInterface.class);

    public ResumePauseProcessor(Context context, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
    }

    @Override
    public void execute() {
        // 如果当前进程处于resumed则不需要执行
        if (isTopActivityResumed()) {
            return;
        }

        // This is set before the request code is checked, so it also runs for codes outside both
        // branches.
        setProcessFlagAlt(true);
        if (7005 == request.requestCode
                || 7016 == request.requestCode) {
            GameLogger.logDebug("ResumePauseProcessor", "onResume", new Object[0]);
            // 延时检测前后台UI
            checkForegroundUi(context, appContext);
            // 设置前后台标志
            getHiddenFlag().set(false);
            // 显示悬浮球
            postShowBuoy(context);
            if(7016 == request.requestCode){// 恢复资源下载悬浮球
                postResumeResDownloadBuoy();
            }
            // 显示公告
            ServiceLocator.get(MarqueInterface.class).showMarquee();
            showLockShield(context);
            setProcessFlag(true);
            // The flag is cleared before reporting, so the load event is sent once each time the
            // flag is set to true.
            if (BaseConfig.needReportLoad) {
                BaseConfig.needReportLoad = false;
                StatHelper.report(context, "100163", "6304",
                        "", false);
            }
            // 延时执行实名检查任务
            scheduleRealNameCheck();
            GameLogger.logDebug("ResumePauseProcessor", "processRequest::TYPE_SHOW_BUOY", new Object[0]);

            ResumePauseNotifier.INSTANCE.onResume(context);
        } else if (7006 == request.requestCode || 7017 == request.requestCode) {
            GameLogger.logDebug("ResumePauseProcessor", "onPause", new Object[0]);
            // 取消实名认证延时任务
            cancelRealNameCheck();
            // hideBuoy also cancels the foreground polling started by showBuoy.
            hideBuoy(context);
            if(7017 == request.requestCode){// 暂停资源下载悬浮球
                postPauseResDownloadBuoy();
            }
            // 设置后台标志
            getHiddenFlag().set(true);
            hideLockShield(context);
            // 隐藏公告
            ServiceLocator.get(MarqueInterface.class).hideMarquee();
            //防沉迷检测
            ServiceLocator.get(IAIndManagerInterface.class).checkForeground(context);
            ServiceLocator.get(IVisitorAIndManagerInterface.class).checkForeground(context);
            setProcessFlag(false);

            ResumePauseNotifier.INSTANCE.onPause(context);

            GameLogger.logDebug("ResumePauseProcessor", "processRequest::TYPE_HIDE_BUOY", new Object[0]);
        }
    }

    private boolean isTopActivityResumed() {
        // When the check is skipped, the activity counts as not resumed, so the resume and pause
        // handling still runs.
        if (SdkUtil.shouldSkipResumeCheck()) {
            return false;
        }
        BaseActivity activity = BaseActivity.getTopBaseActivity();
        if (activity == null) {
            return false;
        }
        boolean isResume;
        try {
            Lifecycle.State state = activity.getLifecycle().getCurrentState();
            GameLogger.logInfo("ResumePauseProcessor",
                    new Object[]{"topActivityStats:"
                            + activity.getClass().getName() + ","
                            + state.name()});
            isResume = state == Lifecycle.State.RESUMED;
        } catch (Exception e) {
            ExceptionLogger.log(e);
            isResume = false;
        }
        return isResume;
    }

    private void checkForegroundUi(final Context context, final Context appContext) {
        GameLogger.logDebug("ResumePauseProcessor", "checkForegroundUI", new Object[0]);
        HANDLER.postDelayed(() -> checkForegroundDialogs(context), 200L);
    }

    private static void checkForegroundDialogs(Context context) {
        ServiceLocator.get(RealNameVerifyInterface.class).checkHealthPlayDialog(context);
        ServiceLocator.get(RealNameVerifyInterface.class).checkForegroundVerifyDialog(context);
        ServiceLocator.get(LockShieldInterface.class).checkForegroundAd(context);
    }

    public static void showLockShield(Context context) {
        LockShieldInterface lockInter = ServiceLocator.get(LockShieldInterface.class);
        // The shield is shown when either a local pay lock or the screen shield is enabled.
        if (lockInter.needPayLocal() || ScreenUtil.isShieldEnabled()) {
            lockInter.showShieldAty(context);
        }
    }

    public static void hideLockShield(Context context) {
        LockShieldInterface lockInter = ServiceLocator.get(LockShieldInterface.class);
        // The check is the same as showLockShield, with one extra condition: the shield is kept
        // while a lock dialog is showing.
        if ((lockInter.needPayLocal() || ScreenUtil.isShieldEnabled()) && !lockInter.isLockDialogShowing()) {
            lockInter.hideShieldAty(context);
        }
    }

    /**
     * 延时显示悬浮球
     */
    public void postShowBuoy(final Context context) {
        // The closed check runs when the task executes, not when it is posted.
        new Handler(Looper.getMainLooper()).postDelayed(() -> showBuoyIfOpen(), 200L);
    }

    private void showBuoyIfOpen() {
        GameLogger.logDebug("ResumePauseProcessor", "showBuoy(0) closed state is " + isBuoyClosed(), new Object[0]);
        if (!isBuoyClosed()) {
            ensureBuoyInterface();
            showBuoy();
        }
    }
    public void postResumeResDownloadBuoy() {
        // Resume is posted to the main looper at once, while pause is delayed by 100 ms.
        new Handler(Looper.getMainLooper()).post(() -> resumeResDownloadBuoy());
    }

    private void resumeResDownloadBuoy() {
        GameLogger.logDebug("ResumePauseProcessor", "notifyResDownloadBuoyResume", new Object[0]);
        hangupBuoyInterface.notifyResDownloadBuoyResume();
    }
    public void postPauseResDownloadBuoy() {
        new Handler(Looper.getMainLooper()).postDelayed(() ->  pauseResDownloadBuoy(), 100L);
    }

    private void pauseResDownloadBuoy() {
        GameLogger.logDebug("ResumePauseProcessor", "notifyResDownloadBuoyPause", new Object[0]);
        hangupBuoyInterface.notifyResDownloadBuoyPause();
    }

    private void ensureBuoyInterface() {
        if (this.buoyInterface != null) {
            return;
        }
        buoyInterface = ServiceLocator.get(BuoyInterface.class);
        if (buoyInterface == null) {
            // When no buoy service is available, a stub that only logs warnings is used, so later
            // show and hide calls do not hit null.
            buoyInterface = new BuoyInterface() {
                @Override
                public void show() {
                    GameLogger.logWarn("ResumePauseProcessor", new Object[]{"show empty buoy"});
                }

                @Override
                public void hide() {
                    GameLogger.logWarn("ResumePauseProcessor", new Object[]{"show hide buoy"});
                }
            };
        }
    }

    private void showBuoy() {
        GameLogger.logDebug("ResumePauseProcessor", "showBuoy() hidden state is " + getHiddenFlag().get(), new Object[0]);
        // The hidden flag is read at run time. A pause that arrives within the 200 ms after a
        // resume sets it to true, so the buoy stays hidden and no polling starts.
        if (!getHiddenFlag().get()) {
            buoyInterface.show();
            scheduleForegroundCheck();
        }
        GameLogger.logDebug("ResumePauseProcessor", "showBuoy() finish.", new Object[0]);
    }

    private void hideBuoy(Context context) {
        GameLogger.logDebug("ResumePauseProcessor", "hideBuoy() start buoy is " + buoyInterface, new Object[0]);
        // Exceptions from the buoy service are logged so the polling is still cancelled
        // afterwards.
        try {
            if (buoyInterface != null) {
                buoyInterface.hide();
            }
        } catch (Exception e) {
            GameLogger.logError("ResumePauseProcessor",e);
        }
        cancelForegroundCheck();
        GameLogger.logDebug("ResumePauseProcessor", "hideBuoy() finish.", new Object[0]);
    }

    public static AtomicBoolean getHiddenFlag() {
        return getPauseBean().getHidden();
    }

    /**
     * Sets the closed flag in the shared bean. While that flag is set, showBuoyIfOpen skips
     * showing the buoy.
     */
    public static void markHidden() {
        getPauseBean().setClosed(true);
    }

    public static boolean isBuoyClosed() {
        return getPauseBean().isClosed();
    }

    private static AIndRealNameVerifyBean getPauseBean() {
        return GameConfigUtils.INSTANCE.getCurrentAIndRealNameVerifyBean();
    }

    /**
     * Polls the app's foreground state while the buoy is shown. If the app is in the background,
     * the task hides the buoy, sets the hidden flag and stops. If the app is in the foreground and
     * not hidden, it reposts itself after 1000 ms in plugin mode or 2000 ms otherwise. If the app
     * is in the foreground but hidden, it stops without reposting.
     */
    private final Runnable checkForegroundRunnable = new Runnable() {
        @Override
        public void run() {
            GameLogger.logDebug("ResumePauseProcessor", "chkTask run(). hidden.get() = " + getHiddenFlag().get(), new Object[0]);
            if (!ActivityUtils.isAppForeground(appContext)) {
                HANDLER.removeCallbacks(this);
                hideBuoy(context);
                getHiddenFlag().set(true);
            } else if (!getHiddenFlag().get()) {
                long interval = Environment.INSTANCE.isPlugin() ? 1000L : 2000L;
                HANDLER.postDelayed(this, interval);
            }
        }
    };

    private final Runnable setPauseTimeRunnable = () -> setPauseTime();

    private void setPauseTime() {
        // The time is recorded only if the app is still in the background when the task runs.
        if (!ActivityUtils.isAppForeground(appContext)) {
            GameLogger.logInfo("ResumePauseProcessor", new Object[]{"delaySetPauseTime background"});
            //进程在后台，才设值，否则，已经打开游戏了
            getPauseBean().setPauseTime(System.currentTimeMillis());
        } else {
            GameLogger.logInfo("ResumePauseProcessor", new Object[]{"delaySetPauseTime foreground"});
        }
    }

    private Runnable realNameCheckRunnable = () -> realNameCheckTask();

    private void scheduleForegroundCheck() {
        // Removing first keeps at most one pending poll from this instance, even after repeated
        // resumes.
        HANDLER.removeCallbacks(checkForegroundRunnable);
        HANDLER.postDelayed(checkForegroundRunnable, 1000L);
    }

    private void scheduleRealNameCheck() {
        HANDLER.removeCallbacks(realNameCheckRunnable);
        // Removing the pending pause-time task means a resume within 1000 ms of a pause records no
        // pause time. For example, a pause at t and a resume at t+500 ms leave the pause time at
        // 0, so checkRealNameAge is skipped.
        HANDLER.removeCallbacks(setPauseTimeRunnable);
        HANDLER.postDelayed(realNameCheckRunnable, 800L);
    }

    private void cancelRealNameCheck() {
        GameLogger.logDebug("ResumePauseProcessor", "cancelRealNameCheck", new Object[0]);
        // The pause time is written 1000 ms later, not now, so a quick return to the game can
        // cancel it.
        HANDLER.postDelayed(setPauseTimeRunnable, 1000L);
        HANDLER.removeCallbacks(realNameCheckRunnable);
    }

    private void cancelForegroundCheck() {
        HANDLER.removeCallbacks(checkForegroundRunnable);
    }

    private void realNameCheckTask() {
        GameLogger.debug("ResumePauseProcessor", new Object[]{"realNameCheckTask"});
        // The leave time below is only logged. The login and real-name checks run only while the
        // app is in the foreground.
        if (ActivityUtils.isAppForeground(context)) {
            long mPauseTime = getPauseBean().getPauseTime();
            GameLogger.logDebug("ResumePauseProcessor", "mPauseTime:" + mPauseTime, new Object[0]);
            long time = System.currentTimeMillis() - mPauseTime;
            GameLogger.logDebug("ResumePauseProcessor", "leave time:" + time, new Object[0]);
            tryDoAutoLogin();
            tryCheckRealNameStatus();
            //初始化
            getPauseBean().setPauseTime(0L);
        }
    }

    private void tryDoAutoLogin() {
        GameLogger.debug("ResumePauseProcessor", new Object[]{"tryDoAutoLogin"});
        AccountInterface mAccountInterface = ServiceLocator.get(AccountInterface.class);
        AutoShowInterface autoShowInterface = ServiceLocator.get(AutoShowInterface.class);
        if (autoShowInterface == null || mAccountInterface == null) {
            return;
        }

        GameLogger.debug("ResumePauseProcessor", new Object[]{"isGameLogin:" + mAccountInterface.isGameLogin() + ";isLoggingIn:" + mAccountInterface.isLoggingIn()});
        // The first branch covers a game that needs login, is not logged in and is not logging in.
        // It auto-logs in only if auto login was started before.
        if (mAccountInterface.gameNeedLogin() && !mAccountInterface.isGameLogin()
                && !mAccountInterface.isLoggingIn()) {
            //如果是非白名单游戏，且当前处于未登录状态
            GameLogger.debug("ResumePauseProcessor", new Object[]{"非白名单游戏、未登录"});
            if (mAccountInterface.hasStartedAutoLogin()) {
                //有，进行自动登录
                mAccountInterface.autoLogin(context);
            }
        } else if (!autoShowInterface.hasAutoStarted() && (!mAccountInterface.gameNeedLogin() ||
                mAccountInterface.isGameLogin() && !mAccountInterface.isLoginLoading())) {
            //如果是白名单游戏或者非白名单游戏、已登录，且未曾展示过自动弹窗
            GameLogger.debug("ResumePauseProcessor", new Object[]{"白名单游戏或已登录的非白名单游戏、未展示过自动弹窗"});
            autoShowInterface.startSingleAutoShow(context);
        }
    }

    private boolean hasPauseTime() {
        return (getPauseBean().getPauseTime() > 0L);
    }

    private void tryCheckRealNameStatus() {
        GameLogger.debug("ResumePauseProcessor", new Object[]{"tryCheckRealNameStatus"});
        RealNameVerifyInterface verify = ServiceLocator.get(RealNameVerifyInterface.class);
        if (verify != null) {
            // The real-name state is reported on every run when the service exists. The age check
            // also needs a recorded pause time greater than 0.
            verify.reportRealNameState(context, "2");
            if (hasPauseTime()) {
                GameLogger.debug("ResumePauseProcessor", new Object[]{"tryCheckRealNameStatus 触发 verify.checkRealNameAge()"});
                verify.checkRealNameAge();
            }
        }
    }
}
