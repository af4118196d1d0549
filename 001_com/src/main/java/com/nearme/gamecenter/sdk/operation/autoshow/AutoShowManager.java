/*
 * Drives the SDK's auto-popup sequence that runs after game start or login. It owns the current
 * AutoShowQueue, decides when to build a new one, and forwards advance requests to it.
 * startSingleAutoShow and startLoginFailAutoShow create the queue. startAutoShow then either
 * triggers the notice dialog directly or asks showNextOperation to advance the queue, which
 * refuses while the lock shield is up, the game is not in the foreground, or no queue exists. The
 * progress and "has shown" flags live on the current game's login info bean through
 * GameConfigUtils, not in this object, and AutoShowQueue keeps its indices on the same bean.
 */
package com.nearme.gamecenter.sdk.operation.autoshow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.SdkLogger;
import com.nearme.gamecenter.sdk.framework.check.LoginChecker;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.AutoShowInterface;
import com.nearme.gamecenter.sdk.framework.interactive.LockShieldInterface;
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils;
import com.nearme.gamecenter.sdk.operation.notice.FullScreenAdManager;
import com.nearme.gamecenter.sdk.operation.verify.RealNameVerifyManager;
import com.oppo.game.sdk.domain.dto.SwitchItem;

public class AutoShowManager implements AutoShowInterface {
    private static final String TAG = "AutoShowManager";

    /**
     * Null until a start method builds a queue; each of those paths replaces it with a fresh queue
     * rather than reusing the old one. next, showNextOperation and pullOperationAdData do nothing
     * (or only report) while it is null.
     */
    private AutoShowQueue mAutoShowQueue;

    /**
     * Casts whatever is registered for AutoShowInterface, so it throws ClassCastException if
     * another implementation is registered.
     */
    public static AutoShowManager getInstance() {
        return (AutoShowManager) ServiceLocator.get(AutoShowInterface.class);
    }

    public AutoShowQueue getAutoShowQueue() {
        return mAutoShowQueue;
    }

    public void setAutoShowQueue(AutoShowQueue autoShowQueue) {
        mAutoShowQueue = autoShowQueue;
    }

    /**
     * Clears the voucher-notice, notice and sign flags so those dialogs count as not yet shown;
     * the other flags are left as they are.
     */
    public static void openAuto() {
        GameLogger.logDebug(TAG, "openAuto()");
        setHasShowVoucherNotice(false);
        setHasShowNotice(false);
        setHasShowSign(false);
    }

    /**
     * 调接口获取自动拉起配置项，以弹对话框
     */
    private void startAutoShow(Context activity) {
        // Without a preload service or its switch config, the queue is simply advanced in the
        // usual order.
        PreloadInterface preloadInterface = ServiceLocator.get(PreloadInterface.class);
        SdkLogger.log(TAG, "startAutoShow::preloadInterface == null:" + (preloadInterface == null));
        if (preloadInterface == null || preloadInterface.getSdkSwitchDto() == null) {
            showNextOperation(activity);
            return;
        }
        SwitchItem notice = preloadInterface.getSdkSwitchDto().getOperaNoticeSwitch();
        boolean hasShowFullScreenAd = FullScreenAdManager.getInstance().isShown();
        boolean isAllowAccess = notice != null && notice.getAllowAccess();
        SdkLogger.log(TAG, "--- allowAccess:" + isAllowAccess + ",hasShowFullScreenAd:" + hasShowFullScreenAd);
        // 是否有触发全屏广告
        if (notice != null && isAllowAccess && hasShowFullScreenAd) {
            pullOperationAdData();
            SdkLogger.log(TAG, "startSingleAutoShow pullOperationAdData.");
        } else {
            showNextOperation(activity);
        }

    }

    @Override
    public void startSingleAutoShow(Context activity) {
        if (activity == null) {
            return;
        }
        if (!ActivityUtils.isGameForeground(activity)) {
            return;
        }
        StatHelper.reportWithMap(activity, "100150", "5007", true, null, null, true);
        boolean started = hasAutoStarted();
        boolean isFirstPreload = isIsFirstPreLoad();
        AccountInterface accountInterface = ServiceLocator.get(AccountInterface.class);
        boolean needLogin = true;
        if (accountInterface != null) {
            needLogin = accountInterface.gameNeedLogin();
        }
        // The result of LoginChecker.needLogin is used as the flag that allows a repeat popup
        // pass.
        boolean supportAutoShow = LoginChecker.needLogin();

        SdkLogger.log(TAG, "startSingleAutoShow() executed.. ");
        SdkLogger.log(TAG, "hasAutoStarted:" + started + ",isFirstPreLoad:" + isFirstPreload + ",gameNeedLogin:" + needLogin + ",canOperation:" + supportAutoShow);
        // First-time path: a new queue replaces any old one and hasAutoStarted is set before
        // startAutoShow runs, so a re-entrant call takes the repeat path.
        if (!started) {
            //全局队列创建，防止空指针
            mAutoShowQueue = new AutoShowQueue(activity);
            setHasAutoStarted(true);
            // Example: with needLogin false, support true and firstPreload true, the first call
            // builds a queue but clears both flags. The second call therefore builds a queue again
            // and keeps hasAutoStarted true, and only the third call reaches the repeat path
            // below.
            if (!needLogin && supportAutoShow && isFirstPreload) {
                setIsFirstPreLoad(false);
                setHasAutoStarted(false);
                SdkLogger.log(TAG, "不需登录,且支持运营弹框 - setConfig,");
            }
            startAutoShow(activity);
            return;
        }
        SdkLogger.log(TAG, "--- hasAutoStarted = true");
        // A repeat pass needs an existing queue, an account service, and a standalone game;
        // otherwise nothing is shown again.
        if (mAutoShowQueue == null || accountInterface == null || !ScreenUtil.isStandaloneGame()) {
            SdkLogger.log(TAG, "--- 无弹窗队列或无需弹框的单机游戏, 不再次弹框");
            return;
        }
        if (!needLogin && supportAutoShow) {
            SdkLogger.log(TAG, "白名单游戏且需运营弹框, 再次弹框");
            // If the previous pass is part-way through, start only marks the queue as waiting.
            // Otherwise it restarts from index 0.
            mAutoShowQueue.start();
        } else {
            SdkLogger.log(TAG, "--- 不再次弹框");
        }
    }


    @Override
    public void startLoginFailAutoShow(Context activity) {
        if (activity == null) {
            return;
        }
        if (!ActivityUtils.isGameForeground(activity)) {
            return;
        }
        StatHelper.reportWithMap(activity, "100150", "5007", true, "login failed queue", null, true);
        boolean started = hasAutoStarted();
        boolean isFirstPreload = isIsFirstPreLoad();
        SdkLogger.log(TAG, "startLoginFailAutoShow::hasAutoStarted = " + started + ":isFirstPreLoad = " + isFirstPreload);
        if (hasAutoStarted()) {
            return;
        }
        mAutoShowQueue = new AutoShowQueue(activity, false);
        mAutoShowQueue.start();
    }

    @Override
    public boolean hasAutoStarted() {
        return isHasAutoStarted();
    }

    /**
     * Does nothing until a start method has created the queue.
     */
    @Override
    public void next() {
        if (mAutoShowQueue != null) {
            mAutoShowQueue.next();
        }
    }

    @Override
    public void checkIsRealName(Context activity) {
        StatHelper.setLoggedIn(false);
        RealNameVerifyManager.getInstance().check2ShowVerifiedPage(activity, new VerifyHandler(activity), 0, true);
    }

    // 通知弹窗队列弹出下一个弹窗
    @Override
    public void showNextOperation(Context context) {

        SdkLogger.log(TAG, "showNextOperation()");
        // The checks run in order: lock shield, foreground, then queue presence. Any failed check
        // returns without touching the indices, so the queue stays where it was.
        LockShieldInterface lockShieldInterface = ServiceLocator.get(LockShieldInterface.class);
        if (lockShieldInterface != null && lockShieldInterface.sheildIsShowing()) {
            SdkLogger.log(TAG, "showNextOperation break,  needPayLocal.");
            return;
        }
        if (!ActivityUtils.isGameForeground(context)) {
            SdkLogger.log(TAG, "showNextOperation break, isGameForeground = false");
            return;
        }
        if (mAutoShowQueue == null) {
            SdkLogger.log(TAG, "showNextOperation break,mAutoShowQueue == null");
            // Only the missing-queue case sends a stat report; the other checks only log.
            StatHelper.reportFlag(context, "10007", "1000709", null, false);
            return;
        }
        mAutoShowQueue.next();
    }

    // 拉取运营数据
    @Override
    public void pullOperationAdData() {
        if (mAutoShowQueue != null) {
            // triggerDialog matches the exact class, clears that dialog's shown flag and shows it
            // regardless of the queue's current index, leaving the indices unchanged.
            mAutoShowQueue.triggerDialog(NoticeShower.class); // 触发指定弹窗
        }
    }

    // 直接跳转到SDK界面
    public static void showTargetPager(Context activity, int tag, Bundle bundle) {
        // Extras from the bundle are added after fragment_tag. The new-task flag lets a
        // non-Activity context start the container page.
        ActivityRouteBuilder activityRouteBuilder = new ActivityRouteBuilder(activity, "games://sdk/frag/container")
                .putBooleanExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true).putIntExtra("fragment_tag", tag);
        if (bundle != null) {
            activityRouteBuilder.putExtras(bundle);
        }
        activityRouteBuilder.putField("com.heytap.cdo.component.activity.flags", Intent.FLAG_ACTIVITY_NEW_TASK).start();
    }

    /**
     * True only after the queue has run past its last dialog. start sets it back to false when a
     * pass restarts from 0.
     */
    public boolean isAfterCheckAutoDialog() {
        // The state is EndEmptyShower's static overlay-permission flag, which AutoShowQueue's
        // start and next write.
        return EndEmptyShower.isOverlayPermission();
    }


    /**
     * Each flag accessor reads or writes the bean returned by getCurrentGameLoginInfoBean at call
     * time, so this class caches none of these values.
     */
    public static boolean isHasShowNotice() {
        return GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().hasShowNotice();
    }

    public static void setHasShowNotice(boolean hasShowNotice) {
        GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().setHasShowNotice(hasShowNotice);
    }

    public static boolean isHasShowRanking() {
        return GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().hasShowRanking();
    }

    public static void setHasShowRanking(boolean hasShowRanking) {
        GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().setHasShowRanking(hasShowRanking);
    }

    public static boolean isHasShowVouStore() {
        return GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().hasShowVouStore();
    }

    public static void setHasShowVouStore(boolean hasShowVouStore) {
        GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().setHasShowVouStore(hasShowVouStore);
    }

    public static boolean isHasShowPrivilege() {
        return GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().hasShowPrivilege();
    }

    public static void setHasShowPrivilege(boolean hasShowPrivilege) {
        GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().setHasShowPrivilege(hasShowPrivilege);
    }

    public static boolean isHasShowHome() {
        return GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().hasShowHome();
    }

    public static void setHasShowHome(boolean hasShowHome) {
        GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().setHasShowHome(hasShowHome);
    }

    public static boolean isHasShowCombineDialog() {
        return GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().hasShowCombineDialog();
    }

    public static void setHasShowCombineDialog(boolean hasShowCombineDialog) {
        GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().setHasShowCombineDialog(hasShowCombineDialog);
    }

    public static boolean isHasShowMarquee() {
        return GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().hasShowMarquee();
    }

    public static void setHasShowMarquee(boolean hasShowMarquee) {
        GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().setHasShowMarquee(hasShowMarquee);
    }

    public static boolean isHasShowTimeLimitWelfare() {
        return GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().hasShowTimeLimitWelfare();
    }

    public static void setHasShowTimeLimitWelfare(boolean hasShowTimeLimitWelfare) {
        GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().setHasShowTimeLimitWelfare(hasShowTimeLimitWelfare);
    }

    public static boolean isHasShowSign() {
        return GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().hasShowSign();
    }

    public static void setHasShowSign(boolean hasShowSign) {
        GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().setHasShowSign(hasShowSign);
    }

    public static boolean isHasShowGuilder() {
        return GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().hasShowGuilder();
    }

    public static void setHasShowGuilder(boolean mHasShowGuilder) {
        GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().setHasShowGuilder(mHasShowGuilder);
    }

    /**
     * Gates both start methods: startLoginFailAutoShow returns at once when it is set, and
     * startSingleAutoShow takes the repeat path.
     */
    public static boolean isHasAutoStarted() {
        return GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().hasAutoStarted();
    }

    public static void setHasAutoStarted(boolean hasAutoStarted) {
        GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().setHasAutoStarted(hasAutoStarted);
    }

    /**
     * Read and cleared only by startSingleAutoShow, on the first-time path for games that need no
     * login.
     */
    public static boolean isIsFirstPreLoad() {
        return GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().isFirstPreLoad();
    }

    public static void setIsFirstPreLoad(boolean mIsFirstPreLoad) {
        GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().setIsFirstPreLoad(mIsFirstPreLoad);
    }

    public static boolean isHasShowVoucherNotice() {
        return GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().hasShowVoucherNotice();
    }

    public static void setHasShowVoucherNotice(boolean mHasShowVoucherNotice) {
        GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().setHasShowVoucherNotice(mHasShowVoucherNotice);
    }

    public static boolean isHasPrivacyDialogShow() {
        return GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().hasPrivacyDialogShow();
    }

    public static void setHasPrivacyDialogShow(boolean mHasPrivacyDialogShow) {
        GameConfigUtils.INSTANCE.getCurrentGameLoginInfoBean().setHasPrivacyDialogShow(mHasPrivacyDialogShow);
    }
}
