package com.nearme.game.service.processer.impl;

import android.content.Context;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.belraren.ServiceLocator;

import o_com.oplus.b.a.a.a.a_2;

/**
 * Starts login through the a_2 service and passes this.messenger along. The result is not sent
 * from here.
 */
public class StartLoginProcessor extends AbstractProcessor {

    public StartLoginProcessor(Context context, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
    }

    private static final String TAG = "StartLoginProcessor";

    @Override
    public void execute() {
        GameLogger.logDebug(TAG, "processRequest");
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        // Without an AccountInterface the login report is skipped, but login still starts.
        if (accountInterface != null) {
            accountInterface.reportLoginData(context,"StartLoginProcessor");
        }
        a_2 accountImpl = ServiceLocator.getService(a_2.class);
        accountImpl.startLogin(this.context, this.messenger);
    }
}
