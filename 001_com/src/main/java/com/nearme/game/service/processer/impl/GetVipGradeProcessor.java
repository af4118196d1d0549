/*
 * Returns the logged-in account's VIP level as a decimal string by calling the server each time.
 * Nothing is cached. The account must be logged in and have a non-empty game token, or the request
 * fails with the expired-account text. A VipLevelRequest is then sent, and the callback finishes
 * with the level or with the network error. Login, token and success outcomes each send a
 * statistics record; network errors and null responses only log.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.biz.ReportParam;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.VipLevelRequest;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.user.VipDto;
import com.syterex.network.internal.NetWorkError;

public class GetVipGradeProcessor extends AbstractProcessor {

    private final String TAG = "GetVIPGradeProcessor";

    public GetVipGradeProcessor(Context context, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
    }

    @Override
    public void execute() {
        queryVipGrade();
    }

    private void queryVipGrade() {
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        if (accountInterface == null || !accountInterface.isGameLogin()) {
            finishWithFailure(context.getString(R.string.gcsdk_account_expired_toast));
            // The statistics message is the localized expired text followed by an English reason,
            // so the two failure cases can be told apart in reports.
            StatHelper.reportCommonData(context, new ReportParam("10007", "1000704", 0, context.getString(R.string.gcsdk_account_expired_toast) + "account not login."), 0);

            GameLogger.logDebug(TAG, "account not login.", new Object[0]);
            return;
        }

        String token = accountInterface.getGameToken();

        // Both a null and an empty token fail here.
        if (TextUtils.isEmpty(token)) {
            finishWithFailure(context.getString(R.string.gcsdk_account_expired_toast));
            StatHelper.reportCommonData(context, new ReportParam("10007", "1000704", 0, context.getString(R.string.gcsdk_account_expired_toast) + "token is null."), 0);
            GameLogger.logDebug(TAG, "token is null.", new Object[0]);
            return;
        }

        // The request carries the token and the fixed argument 1.
        VipLevelRequest serverRequest = new VipLevelRequest(token, 1);
        GcSdkNetBizManager.getInstance().sendRequest(serverRequest, new NetCallback() {
            @Override
            public void onErrorResponse(NetWorkError netWorkError) {
                // This path sends no statistics record. The caller gets the network error's
                // message as the failure text.
                String msg = netWorkError.getMessage();
                finishWithFailure(msg);
                GameLogger.logError(TAG, msg, new Object[0]);
            }

            @Override
            public void onResponse(Object object) {
                handleResponse((VipDto) object);
            }

            public void handleResponse(VipDto vipDto) {
                // A null body is a failure rather than a default level.
                if (vipDto == null) {
                    finishWithFailure("vipDto is null.");
                    GameLogger.logError(TAG, "vipDto is null.", new Object[0]);
                    return;
                }
                // The level becomes text, so 3 is returned as "3" and reported as "vipLevel = 3".
                String vipGrade = String.valueOf(vipDto.getLevel());
                finishSuccessWithMessage(vipGrade);
                StatHelper.reportCommonData(context, new ReportParam("10007", "1000704", 0, "vipLevel = " + vipGrade), 0);
                GameLogger.logError(TAG, "VIP level ->" + vipGrade, new Object[0]);
            }
        });

    }
}
