/*
 * Returns the logged-in account's token, ssoid, channel and ad id as a JSON string. It also sends
 * a statistics record for each outcome. Requests with code 40005 first trigger a pay statistics
 * report. A missing service or logged-out account fails with the expired-account text. Any
 * exception while building the JSON fails with the parameter-error text.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.biz.ReportParam;
import com.nearme.game.service.R;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.network.PayStatsHelper;

import org.json.JSONObject;

public class GetTokenAndSsoidProcessor extends AbstractProcessor {


    public GetTokenAndSsoidProcessor(Context context, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
    }

    @Override
    public void execute() {
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        // This report happens before the login check, so it is sent even when the request then
        // fails for not being logged in.
        if (40005 == request.requestCode) {
            PayStatsHelper payStatsHelper = PayStatsHelper.INSTANCE;
            payStatsHelper.report(context);
        }
        if (accountInterface == null || !accountInterface.isGameLogin()) {
            GameLogger.logError("GetTokenAndSSOIDProcess", "not login yet.", new Object[0]);
            // The failure statistic is recorded before the caller is answered.
            StatHelper.reportCommonData(context, new ReportParam("100152", "5209", 0, context.getString(R.string.gcsdk_account_expired_toast)), 0);
            finishWithFailure(context.getString(R.string.gcsdk_account_expired_toast));
            return;
        }
        JSONObject tokenObject = new JSONObject();
        try {
            tokenObject.put("token", accountInterface.getGameLoginInfo().getTicket());
            // The alt id is used when it is non-empty; a null or empty alt id falls back to the
            // login uid.
            tokenObject.put("ssoid", TextUtils.isEmpty(accountInterface.getAltInfo().getAltid()) ? accountInterface.getGameLoginInfo().getUid() : accountInterface.getAltInfo().getAltid());
            // A null channel is written as the number 0.
            tokenObject.put("channel", accountInterface.getGameLoginInfo().getChannel() == null ? 0 : accountInterface.getGameLoginInfo().getChannel());
            // A null or empty ad id is written as the string "0".
            tokenObject.put("adId", TextUtils.isEmpty(accountInterface.getGameLoginInfo().getAdID()) ? "0" : accountInterface.getGameLoginInfo().getAdID());
            String jsonStr = tokenObject.toString();
            // the token is masked so it never reaches the log
            JSONObject logObject = new JSONObject(jsonStr);
            logObject.put("token", "***");
            GameLogger.logDebug("GetTokenAndSSOIDProcess", "jsonStr = " + logObject, new Object[0]);
            // The caller gets the full JSON with the real token. Only the statistics record below
            // uses the masked copy.
            finishSuccessWithMessage(jsonStr);
            StatHelper.reportCommonData(context, new ReportParam("100152", "5209", 0, logObject.toString()), 0);
        } catch (Exception e) {
            // A null from getGameLoginInfo or getAltInfo throws NullPointerException, which this
            // catch also turns into the parameter-error result.
            StatHelper.reportCommonData(context, new ReportParam("100152", "5209", 0, context.getString(R.string.gcsdk_parameter_error)), 0);
            finishWithFailure(context.getString(R.string.gcsdk_parameter_error));
        }
    }
}
