/*
 * Returns the logged-in account's age as a decimal string. It runs the same service, login and
 * real-name checks as the adult check, but it is gated by supportGivenAge. A negative age opens
 * the first verification page, and a pending second real-name pass opens the second page. Either
 * way the request is left open. Otherwise the age is returned directly. onAgeVerified finishes
 * with the age it receives.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.RealNameVerifyInterface;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;

public class AgeInterfaceProcessor extends AbstractGetVerifiedInfoProcessor {


    public AgeInterfaceProcessor(Context context, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
        verifyType = "age_interface";
    }

    @Override
    public void execute() {
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        if (accountInterface == null) {
            finishWithFailure("server err!");
            return;
        }
        if (!accountInterface.isGameLogin()) {
            finishWithFailure("must need login before");
            return;
        }
        // This processor is gated by supportGivenAge, not supportGivenState. A false flag fails
        // with "no support!" even when the user is logged in.
        if (supportGivenAge) {
            int age = accountInterface.getAge();
            if (age < 0) {
                StatHelper.setLoggedIn(false);
                // 还没进行过实名
                RealNameVerifyInterface realNameVerifyInterface = ServiceLocator.getService(RealNameVerifyInterface.class);
                realNameVerifyInterface.check2ShowVerifiedPage(context, verifyHandler, 3, false);
            } else {
                if (accountInterface.getNeedTwiceRealNameAuth()) {
                    // 还没进行第二次实名
                    RealNameVerifyInterface realNameVerifyInterface = ServiceLocator.getService(RealNameVerifyInterface.class);
                    realNameVerifyInterface.check2ShowTwiceVerifiedPage(context, verifyHandler, 3, false);
                } else {
                    // getAge is read a second time here rather than reusing the local age, so the
                    // value returned is whatever the account holds at this moment.
                    finishSuccessWithMessage(String.valueOf(accountInterface.getAge()));
                }
            }

        } else {
            finishWithFailure("no support!");
        }
    }


    /**
     * The age is sent back unchanged as text: 25 becomes "25". When supportGivenAge is false
     * nothing is finished.
     */
    @Override
    protected void onAgeVerified(int age) {
        if (supportGivenAge) {
            finishSuccessWithMessage(String.valueOf(age));
        }
    }
}
