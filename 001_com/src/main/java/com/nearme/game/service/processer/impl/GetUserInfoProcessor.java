/*
 * Returns the logged-in user's ssoid, display name, email, mobile, channel and ad id as a JSON
 * string. It reports the outcome through StatHelper under one pair of ids. The network check comes
 * first, then the login check. Name, email and mobile are blanked when
 * ScreenUtil.shouldHideUserInfo says so. Every missing string field is written as an empty string.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.biz.ReportParam;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfoProcessor extends AbstractProcessor {


    public GetUserInfoProcessor(Context context, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
    }

    @Override
    public void execute() {
        // Without a network connection the request fails before any account lookup.
        if (!SdkUtil.isNetworkConnected(appContext)) {
            finishWithFailure(context.getString(R.string.gcsdk_network_error));
            StatHelper.reportCommonData(context, new ReportParam("10007", "1000702", 0, context.getString(R.string.gcsdk_network_error)), 0);
            return;
        }
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        // A missing service and a logged-out account are reported and failed the same way.
        if (accountInterface == null || !accountInterface.isGameLogin()) {
            StatHelper.reportCommonData(context, new ReportParam("10007", "1000702", 0, context.getString(R.string.gcsdk_get_user_info_error)), 0);
            finishWithFailure(context.getString(R.string.gcsdk_get_user_info_error));
        } else {
            String openID;
            // Only a null alt id falls back to the login uid. An empty alt id is kept and written
            // as an empty ssoid.
            if (accountInterface.getAltInfo().getAltid() == null) {
                openID = accountInterface.getGameLoginInfo().getUid();
            } else {
                openID = accountInterface.getAltInfo().getAltid();
            }
            String userName = accountInterface.getNameToShow();
            // shouldHideUserInfo is asked separately for name, email and mobile. When it returns
            // true, all three are sent as empty strings.
            if (ScreenUtil.shouldHideUserInfo()) {
                userName = "";
            }
            String email = ScreenUtil.shouldHideUserInfo() ? "" : accountInterface.getGameLoginInfo().getEmail();
            String mobile = ScreenUtil.shouldHideUserInfo() ? "" : accountInterface.getGameLoginInfo().getMobile();
            JSONObject userInfoObject = new JSONObject();
            try {
                // Each string field is written as "" when null, so the JSON always holds all six
                // keys.
                userInfoObject.put("ssoid", openID == null ? "" : openID);
                userInfoObject.put("userName", userName == null ? "" : userName);
                userInfoObject.put("email", email == null ? "" : email);
                userInfoObject.put("mobile", mobile == null ? "" : mobile);
                // A null channel becomes the number 0, and an empty ad id becomes "0".
                userInfoObject.put("channel", accountInterface.getGameLoginInfo().getChannel() == null ? 0 : accountInterface.getGameLoginInfo().getChannel());
                userInfoObject.put("adId", TextUtils.isEmpty(accountInterface.getGameLoginInfo().getAdID()) ? "0" : accountInterface.getGameLoginInfo().getAdID());
                String jsonStr = userInfoObject.toString();
                finishSuccessWithMessage(jsonStr);
                // The full JSON, including email and mobile when shown, is also the statistics
                // payload.
                StatHelper.reportCommonData(context, new ReportParam("10007", "1000702", 0, jsonStr), 0);
            } catch (JSONException ex) {
                ex.printStackTrace();
                finishSuccessWithMessage(context.getString(R.string.gcsdk_get_user_info_error));
                StatHelper.reportCommonData(context, new ReportParam("10007", "1000702", 0, context.getString(R.string.gcsdk_get_user_info_error)), 0);
            }
        }

    }
}
