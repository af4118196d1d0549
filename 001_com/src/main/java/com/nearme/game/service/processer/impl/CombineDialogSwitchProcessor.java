/*
 * Stores a boolean taken from the request in shared preferences under "combine_dialog_switch".
 * execute calls no finish method.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;

import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;

public class CombineDialogSwitchProcessor extends AbstractProcessor {

    private final Boolean switchEnabled;

    public CombineDialogSwitchProcessor(Context context, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
        // execute unboxes this value, so the request params must decode to a non-null Boolean.
        this.switchEnabled = (Boolean)MapCodec.decode(request.params);
    }

    @Override
    public void execute() {
        String globalKey = "combine_dialog_switch";
        // This overwrites any earlier value under the same key.
        SharedPrefsHelper.getInstance().putBoolean(globalKey, this.switchEnabled.booleanValue());
    }
}
