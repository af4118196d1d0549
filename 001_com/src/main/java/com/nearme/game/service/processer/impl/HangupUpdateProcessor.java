/*
 * Handles a game's call to report progress of a package update that runs while the game is kept
 * alive, and answers it through the inherited finish methods, each of which also reports a
 * statistic here. The constructor fetches the detector, keep-alive checker and manager from the
 * service locator only when the device and ROM checks pass; otherwise it fails at once and leaves
 * the manager null, so execute does nothing. execute refreshes a package whitelist shared by all
 * instances, decodes the request and drops repeated progress values. It then either shows the tip
 * screen and starts detection, or hands the progress to the manager. The manager reports back
 * through onHangupResult, which finishes the request only for some outcomes.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.biz.HangupResAdditionInfo;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.base.utils.rom.RomChecker;
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback;
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl;
import com.nearme.gamecenter.sdk.framework.hangup.HangupDetectionInterface;
import com.nearme.gamecenter.sdk.framework.hangup.HangupManagerInterface;
import com.nearme.gamecenter.sdk.framework.hangup.HangupResult;
import com.nearme.gamecenter.sdk.framework.hangup.HangupResultHandler;
import com.nearme.gamecenter.sdk.framework.hangup.KeepGameAliveInterface;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils;
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.hangup.HangupTipActivity;
import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.framework.router.Router;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 挂机包更新上报
 */
public class HangupUpdateProcessor extends AbstractProcessor {

    /**
     * 用于标识挂机更新上报接口与上一次接口调用时传入的 progress 不同才进行处理后续逻辑
     */
    private int lastProgress = Integer.MIN_VALUE;

    /**
     * 挂机包更新请求参数
     */
    private HangupResAdditionInfo additionInfo;

    /**
     * 游戏的包名
     */
    private String gamePackageName;

    /**
     * 挂机更新操作检测器
     */
    private HangupDetectionInterface hangupDetector;

    /**
     * 挂机更新操作控制器
     */
    private HangupManagerInterface hangupManager;

    /**
     * 挂机更新三方拉活检测器
     */
    private KeepGameAliveInterface keepAliveChecker;

    /**
     * 等待云控
     */
    private final CountDownLatch whiteListLatch = new CountDownLatch(1);

    /**
     * 当前前台Activity
     */
    private BaseActivity topActivity;

    /**
     * 前置校验白名单包名列表
     */
    private static String[] whiteList;

    /**
     * 上一次读取云控的时间
     */
    private static long lastCheckTime;

    /**
     * 挂机更新结果回调实现
     */
    private final HangupResultHandler hangupResultHandler = new HangupResultHandler((hangupResult) -> {
        // Runs for every result the manager delivers once the constructor has registered this
        // handler on it.
        onHangupResult(hangupResult);
    });

    public HangupUpdateProcessor(Context activityContext, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        super(activityContext, appContext, request, resultHandler);

        // 仅在满足机型与运行环境条件时才初始化挂机更新相关组件
        if (SdkUtil.isFeatureEnabled() && DeviceUtil.isThreeBrandsPhone()
                && !RomChecker.isSupportedRom(activityContext) && !RomChecker.isLegacyRom(activityContext)) {
            // All three fields are still null inside the constructor, so each service is fetched
            // whenever the checks pass; the handler is attached right after the manager is fetched
            // so its results reach this instance.
            if (hangupDetector == null) {
                hangupDetector = ServiceLocator.getService(HangupDetectionInterface.class);
            }
            if (keepAliveChecker == null) {
                keepAliveChecker = ServiceLocator.getService(KeepGameAliveInterface.class);
            }
            if (hangupManager == null) {
                hangupManager = ServiceLocator.getService(HangupManagerInterface.class);
                hangupManager.setHangupResultHandler(hangupResultHandler);
            }
        } else {
            // Failing here leaves hangupManager null, which is what makes execute return at once
            // later.
            finishWithFailure("not supported");
            GameLogger.logDebug("HangupUpdateProcessor", new Object[]{"当前环境: " + activityContext.getPackageName() + " " + appContext.getPackageName()});
        }
    }


    /**
     * 设置上一次检查云控的时间
     * @param lastCheckTime 检查时间
     */
    private static void setLastCheckTime(Long lastCheckTime) {
        HangupUpdateProcessor.lastCheckTime = lastCheckTime;
    }

    /**
     * 挂机更新返回回调处理
     *
     * @param hangupResult 挂机更新结果
     */
    private void onHangupResult(HangupResult hangupResult) {
        GameLogger.logDebug("mHangupResultHandler", hangupResult.toString());
        // Only update success and the three failures (kept-alive game switched, user refusal,
        // timeout) finish the request; showing tips, updating, missing overlay permission and any
        // unknown result are only logged, so the request stays open for a later result.
        switch (hangupResult.result) {
            case "RESULT_UPDATE_SUCCESS": {
                GameLogger.logDebug("HangupUpdateProcessor", " 挂机更新回调结果：成功 ");
                finishSuccess();
                break;
            }
            case "RESULT_SHOWING_TIPS": {
                GameLogger.logDebug("HangupUpdateProcessor", " 挂机更新回调结果：正在展示tips ");
                break;
            }
            case "RESULT_FAILED_CHANGE_KEEP_ALIVE_GAME": {
                GameLogger.logDebug("HangupUpdateProcessor", " 挂机更新回调结果：用户切换保活进程 ");
                finishWithFailure("用户切换保活进程");
                break;
            }
            case "RESULT_FAILED_USER_REJECTED": {
                GameLogger.logDebug("HangupUpdateProcessor", " 挂机更新回调结果：用户拒绝挂机更新 ");
                finishWithFailure("用户拒绝挂机更新");
                break;
            }
            case "RESULT_KEEP_ALIVE_UPDATING": {
                GameLogger.logDebug("HangupUpdateProcessor", " 挂机更新回调结果：更新中 ");
                break;
            }
            case "RESULT_FAILED_TIME_OUT": {
                GameLogger.logDebug("HangupUpdateProcessor", " 挂机更新回调结果：接口超时 ");
                finishWithFailure("接口超时");
                break;
            }
            case "RESULT_FAILED_FOR_NOT_AUTH": {
                GameLogger.logDebug("HangupUpdateProcessor", " 挂机更新回调结果：未授权悬浮窗权限 ");
                break;
            }
            default: {
                GameLogger.logDebug("HangupUpdateProcessor", " 挂机更新回调结果：失败" + hangupResult.result);
                break;
            }
        }
    }

    @Override
    protected void finishWithFailure(String errorMsg) {
        // The base answer is sent first, then the statistic with a "fail:"-prefixed message;
        // finishSuccess below does the same with the text success.
        super.finishWithFailure(errorMsg);
        StatHelper.reportResult(appContext, "120904", "1003", null, "fail:"
                + errorMsg);
    }

    @Override
    protected void finishSuccess() {
        super.finishSuccess();
        StatHelper.reportResult(appContext, "120904", "1003", null, "success");
    }


    /**
     * 返回游戏包名信息
     *
     * @return 游戏包名
     */
    private String getGamePackageName() {
        // Returns an empty string rather than null when the info or its package name is missing,
        // so the single isEmpty check in execute covers both cases.
        if (additionInfo != null && !TextUtils.isEmpty(additionInfo.getGamePackageName())) {
            return additionInfo.getGamePackageName();
        }
        return "";
    }

    /**
     * 开始进行挂机更新操作：拉起弹窗
     */
    private void startHangupTipActivity() {
        GameLogger.logError("HangupUpdateProcessor", new Object[]{"processRequest start HangupTipActivity"});
        // The decoded request info and the package name travel to the routed screen as extras;
        // nothing opens until navigate is called.
        ActivityRouteBuilder builder = new ActivityRouteBuilder(context, Router.resolve("/gcsdk_game_res_update_activity"));
        builder.withExtra("game_download_info", additionInfo).withExtra("current_game_pkg", gamePackageName)
                .navigate();
    }

    @Override
    public void execute() {
        // The constructor has already answered "not supported" when no services were fetched.
        if (hangupManager == null) {
            return;
        }
        long currTime = System.currentTimeMillis();
        // The whitelist and check time are static, so all instances share them. A reload happens
        // when the list is null or empty, or when more than 600,000 ms (ten minutes) have passed:
        // with lastCheckTime at 1,000,000, a call at 1,500,000 skips the reload and one at
        // 1,700,000 reloads. The first call always reloads because the list starts null.
        if (whiteList == null || whiteList.length == 0 || (currTime - lastCheckTime) > 10 * 60 * 1000) {//10分钟检查一次云控
            // This can block the calling thread for up to two seconds while the cloud answer is
            // awaited.
            loadWhiteListFromCloud();
            // The time is stamped only when a reload is triggered, so the interval counts from
            // the last reload.
            setLastCheckTime(currTime);
        }
        //1.解析挂机包更新参数
        additionInfo = (HangupResAdditionInfo) MapCodec.decode(request.params);

        gamePackageName = getGamePackageName();
        if (additionInfo == null || TextUtils.isEmpty(gamePackageName)) {
            finishWithFailure("params exception!");
            return;
        }
        // A repeated progress value returns without finishing the request, so duplicate calls are
        // dropped silently. lastProgress is per instance and is stored only after the whitelist
        // check passes, so a rejected call does not mark its progress as seen.
        if (lastProgress == additionInfo.getProgress()) {
            return;
        }

        if (!isInWhiteList(gamePackageName)) {
            GameLogger.logDebug("not supported by cloud config: " + gamePackageName);
            finishWithFailure("not supported by cloud config");
            return;
        }

        lastProgress = additionInfo.getProgress();
        topActivity = BaseActivity.getTopActivity();

        //2.发起挂机包更新请求
        if (!keepAliveChecker.hasStartKeepAlive(gamePackageName)) {//没有开始保活，则弹出弹窗，对用户二次确认
            GameLogger.logDebug("HangupUpdateProcessor", new Object[]{
                    "game="
                            + additionInfo.getGamePackageName()
                            + " progress="
                            + additionInfo.getProgress()
                            + " result="
                            + hangupManager.getLatestResult().result
            });
            // The tip screen and detection start only when the tip screen is not already on top
            // and the latest result is not already showing tips, so repeated calls do not stack
            // screens.
            if (!(topActivity instanceof HangupTipActivity) && !TextUtils.equals(hangupManager.getLatestResult().result, "RESULT_SHOWING_TIPS")) {
                startHangupTipActivity();
                startHangupDetection();
            }
        } else {//开始保活则直接进行更新
            // If the manager is not initialised, neither branch runs and the request stays open.
            if (hangupManager.hasInit()) {
                // The tip screen is shown again only when the last result was the missing overlay
                // permission, canShowOverlay now returns true, and the tip screen is not already
                // on top.
                if (!(topActivity instanceof HangupTipActivity) && TextUtils.equals(hangupManager.getLatestResult().result, "RESULT_FAILED_FOR_NOT_AUTH")
                        && ActivityUtils.canShowOverlay(appContext)) {//有权限还没被允许，再次拉起弹框
                    startHangupTipActivity();
                } else {
                    // Otherwise the progress goes straight to the manager, and the detector, when
                    // present, is told the call happened.
                    hangupManager.updateBuoyProcess(additionInfo, gamePackageName);
                    if (hangupDetector != null) {
                        hangupDetector.onApiCalled();
                    }
                }
            }
        }
    }


    /**
     * 包名在白名单中
     */
    private boolean isInWhiteList(String packageName) {

        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        // Matching is exact and case-sensitive. With no list loaded every name is rejected, so a
        // failed or timed-out cloud load rejects all packages until a later reload fills the list.
        if (whiteList != null && whiteList.length > 0) {
            for (String pkg : whiteList) {
                if (packageName.equals(pkg)) {
                    GameLogger.logDebug("HangupUpdateProcessor", new Object[]{"包名命中白名单:" + packageName});
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 从云控获取挂机包更新包名白名单
     */
    public void loadWhiteListFromCloud() {
        GameLogger.logDebug("HangupUpdateProcessor", new Object[]{"processCloudConfig 触发挂机更新云控操作"});
        try {
            //3.获取云控配置:挂机包更新包名限制
            CloudConfigImpl.getInstance().cloudConfig("HangupUpdatePackageLimit", "", (result) -> {
                onWhiteListResult(result);
            });
        } catch (Throwable e) {
            GameLogger.logError("HangupUpdateProcessor", new Object[]{"processRequest occur error: " + e.getMessage()});
            // If the request cannot even be started, the latch is released here so the wait below
            // returns at once.
            whiteListLatch.countDown();
        }
        try {
            // Waits at most two seconds; on timeout execute goes on with whatever list is already
            // loaded. The latch starts at one and is never reset, so once released, later reloads
            // by the same instance do not wait.
            boolean await = whiteListLatch.await(2, TimeUnit.SECONDS);
            if (!await) {
                GameLogger.logError("HangupUpdateProcessor", "processRequest#countDown timeout");
            }
        } catch (Throwable e) {
            GameLogger.logError("HangupUpdateProcessor", "processRequest#countDown" + e.getMessage());
        }
    }


    private void onWhiteListResult(String result) {

        GameLogger.logDebug("HangupUpdateProcessor", new Object[]{"white list result = " + result});

        // An empty result keeps the previous list. Entries are split on commas without trimming,
        // so "a, b" yields " b", which will not match "b".
        if (!TextUtils.isEmpty(result)) {
            whiteList = result.split(",");
        }
        whiteListLatch.countDown();
    }

    /**
     * 挂机更新操作验证处理
     */
    private void startHangupDetection() {
        // Only errors are acted on: their message is passed to the manager when it exists and is
        // initialised, while success does nothing.
        hangupDetector.startDetection(new ResultCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                GameLogger.logDebug(
                        "HangupUpdateProcessor",
                        new Object[]{
                                "detect error: code="
                                        + errorCode
                                        + " msg="
                                        + errorMessage
                                        + " mTopActivity="
                                        + BaseActivity.getTopActivity()
                        });
                if (hangupManager != null && hangupManager.hasInit()) {
                    hangupManager.notifyError(errorMessage);
                }
            }

            @Override
            public void onSuccess(int resultCode, String resultMessage) {
            }
        });
    }

}
