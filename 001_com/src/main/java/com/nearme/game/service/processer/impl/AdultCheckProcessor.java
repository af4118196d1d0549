/*
 * Answers an is-adult query for the logged-in game account. It needs an AccountInterface from
 * ServiceLocator, a logged-in game account and the inherited supportGivenState flag. A known age
 * of 18 or more finishes with "is adult", and a lower one with "not adult". When the age is
 * negative, or a second real-name pass is pending, execute opens a verification page instead and
 * leaves the request open. onAgeVerified applies the same 18 threshold to the age it is given.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.RealNameVerifyInterface;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;

public class AdultCheckProcessor extends AbstractGetVerifiedInfoProcessor {

    public AdultCheckProcessor(Context context, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
        // The inherited verifyType tag for this check is set only after the superclass constructor
        // has returned.
        verifyType = "is_adult_interface";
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
        if (supportGivenState) {
            int age = accountInterface.getAge();
            // A negative age sends the user to the first verification page, and execute finishes
            // nothing on this branch. The page gets verifyHandler, context, 3 and false.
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
                    // The threshold is strict. Age 17 gives "not adult", and 18 gives "is adult".
                    if (age < 18) {
                        finishWithFailure("not adult");
                        return;
                    }
                    finishSuccessWithMessage("is adult");
                }

            }
        } else {
            finishWithFailure("not support!");
        }
    }

    /**
     * When supportGivenState is false this override finishes nothing, so the request stays open.
     * Otherwise age 20 finishes with "is adult" and 16 with "not adult".
     */
    @Override
    protected void onAgeVerified(int age) {
        if (supportGivenState) {
            if (age < 18) {
                finishWithFailure("not adult");
                return;
            }
            finishSuccessWithMessage("is adult");
        }
    }
}
