/*
 * Answers an init request. If the shared initialised flag is already set, it succeeds at once;
 * otherwise it runs pre-init, fetches device identifiers, and in the fetch callback runs the main
 * init and succeeds. Both finish methods are extended. Every success also runs
 * InitHelper.onInitSuccess, and every failure clears the flag and reports a failed launch.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.initialize.initprocessor.helper.InitHelper;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.data.DeviceIds;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;

/**
 * 初始化操作处理器.
 */
public class InitProcessor extends AbstractProcessor {

    public InitProcessor(Context activityContext, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        super(activityContext, appContext, request, resultHandler);
    }

    @Override
    public void execute() {
        boolean initStatus = InitStatus.isInitialized();
        GameLogger.logInfo("InitProcessor", "processRequest() - initialStatus:" + initStatus);
        // The already-initialised path also goes through finishSuccess, so the success hook runs
        // for it as well.
        if (initStatus) {
            finishSuccess();
        } else {
            doInit(context, appContext, request);
        }
    }

    private void doInit(final Context activityContext, final Context appContext, final ApiRequest request) {
        GameLogger.logInfo("InitProcessor", "doInit() - ApiRequest:" + request);
        InitHelper.preInit(activityContext, appContext, request);
        // 初始化设备唯一标识 - OAID/OUID
        if (request.params != null) {
            // onInitCompleted runs only when fetch invokes this callback, so the main init always
            // follows the identifier fetch.
            DeviceIds.fetch(appContext, () -> onInitCompleted(activityContext, appContext, request));
        } else {
            finishWithFailure("0x01:request.params null");
        }
    }

    private void onInitCompleted(final Context activityContext, final Context appContext, final ApiRequest request) {
        InitHelper.init(activityContext, appContext, request, this);
        finishSuccess();
    }

    @Override
    protected void finishSuccess() {
        super.finishSuccess();
        InitHelper.onInitSuccess(context, appContext, request, resultHandler);
        GameLogger.logDebug("sendSuccessResult");
    }
    /**
     * Public so that code holding this processor, such as the helper given this in
     * onInitCompleted, can end it through the failure path.
     */
    public void reportFailure(String msg){
        finishWithFailure(msg);
    }

    @Override
    protected void finishWithFailure(String msg) {
        // The caller always receives the fixed text. The specific message, such as
        // "0x01:request.params null", goes only to the log and the launch statistic.
        super.finishWithFailure("初始化失败");
        InitStatus.setInitStatus(false);
        GameLogger.logDebug(msg);
        StatHelper.reportLaunch(appContext, false, ScreenUtil.getScreenSize(), msg);
    }

    @Override
    public void finishWithResult(int errorCode, String errorMsg) {
        super.finishWithResult(errorCode, errorMsg);
    }

    public static class InitStatus {

        public static void setInitStatus(boolean status) {
            GameConfigUtils.AccountManagerHolder.getInstance().setInitialized(status);
        }

        public static boolean isInitialized() {
            return GameConfigUtils.AccountManagerHolder.getInstance().isInitialized();
        }

    }

}
