/*
 * Takes a request and does nothing with it: execute reads no params and calls no finish method.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;

public class EmptyProcessor extends AbstractProcessor {

    public EmptyProcessor(Context context, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
    }

    @Override
    public void execute() {

    }
}
