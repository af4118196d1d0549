/*
 * Forwards a caller's report parameters to common statistics and, for pay_result events, may clear
 * message red dots. execute reports success right after the statistics call and only then runs
 * handlePayResult. The red dot work therefore happens after the result is sent and cannot change
 * it. Null params end the request as failed.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;

import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.biz.ReportParam;
import com.nearme.game.service.processer.AbstractProcessor;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;

public class ReportParamProcessor extends AbstractProcessor {

    public ReportParamProcessor(Context context, Context appContext, ApiRequest request,
            ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
    }

    @Override
    public void execute() {
        if (request.params != null) {
            ReportParam param = (ReportParam) MapCodec.decode(request.params);
            StatHelper.reportCommonData(appContext, param, 0);
            finishSuccess();
            // Runs after finishSuccess, so a problem in the pay-result handling cannot turn the
            // answer into a failure.
            handlePayResult(param);
        } else {
            finishWithFailure("request.params is null.");
        }
    }



    /**
     * 处理支付结果上报
     */
    private void handlePayResult(ReportParam param) {
        // The event match ignores case, so "PAY_RESULT" also qualifies.
        if (param != null && param.event.equalsIgnoreCase("pay_result")) {
            ensureAccountLoaded();
            refreshRedPoint(param);
        }
    }

    /**
     * 获取账号服务，未做其他处理
     */
    private void ensureAccountLoaded() {
        if (ScreenUtil.isUcEnabled()) {
            return;
        }
        AccountInterface accountService =  ServiceLocator.get(AccountInterface.class);
        if(accountService == null) {
            return;
        }
    }

    /**
     * 状态码为1001时刷新红点
     */
    private void refreshRedPoint(ReportParam param) {
        // Only status code 1001 clears the message red dots; other pay results leave them as they
        // are.
        if(param.statusCode == 1001) {
            RedDotManager.getInstance().clearMessageRedDots();
        }
    }
}
