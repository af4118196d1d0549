/*
 * Reports login data through AccountInterface, tagged "StartLoginProcessor", before handing the
 * login off.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.belraren.ServiceLocator;

import com.oplus.sdk.account.login.api.AccountImplInterface;

/**
 * Starts login through the AccountImplInterface service and passes this.messenger along. The result is not sent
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
        // The report is skipped when the account service is not registered, and login still
        // starts.
        if (accountInterface != null) {
            accountInterface.reportLoginData(context,"StartLoginProcessor");
        }
        AccountImplInterface accountImpl = ServiceLocator.getService(AccountImplInterface.class);
        // This processor calls no finish method after starting login.
        accountImpl.startLogin(this.context, this.messenger);
    }
}
