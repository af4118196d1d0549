/*
 * Stores an age sent by the caller in the account service, but only when the account has no
 * positive age yet. The params must decode to an Integer, and the cast unboxes it, so a null or
 * non-integer payload throws. With no account service, nothing is stored.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;

import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;

public class ModifyAgeProcessor extends AbstractProcessor {
    public ModifyAgeProcessor(Context context, Context appContext, ApiRequest request,
            ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
    }

    @Override public void execute() {
        int age = (int) MapCodec.decode(request.params);

        GameLogger.debug("ModifyAgeProcessor", "age = " + age);
        AccountInterface accountService = ServiceLocator.get(AccountInterface.class);
        if(accountService == null) {
            return;
        }

        int mage = accountService.getAge();
        // A stored age of zero or below counts as unset, so a positive age is never overwritten.
        if(mage <= 0) {
            accountService.setAge(age);
        }
    }
}
