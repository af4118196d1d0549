/*
 * Asks the server, through PushAwardApi.requestAward, whether the order named in the request
 * params has been settled. A "200" result code finishes with success and no message. Any other
 * code fails with the server's message, and a network failure fails with a localized network-error
 * text.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;

import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.biz.GRParams;
import com.nearme.game.service.R;
import com.nearme.game.service.api.PushAwardApi;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.syterex.network.internal.NetWorkError;

public class CheckPayResultProcessor extends AbstractProcessor {

    public CheckPayResultProcessor(Context context, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
    }

    @Override
    public void execute() {
        GRParams params = (GRParams) MapCodec.decode(request.params);
        // If the params decode to null, there is no order id, so the request fails before any call
        // is made.
        if (params == null) {
            finishWithFailure(this.context.getString(R.string.gcsdk_params_err));
            return;
        }

        new PushAwardApi(this.context).requestAward(params.getOrderId(), new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((ResultDto) o);
            }

            @Override
            public void onFailure(Object o) {
                // The failure object is cast to NetWorkError, but its content is not used; the
                // caller always gets the same localized text.
                handleFailure((NetWorkError) o);
            }

            public void handleSuccess(ResultDto resultDto) {
                if ("200".equals(resultDto.getCode())) {
                    finishSuccess();
                } else {
                    finishWithFailure(resultDto.getMsg());
                }
            }

            public void handleFailure(NetWorkError netWorkError) {
                finishWithFailure(CheckPayResultProcessor.this.context.getString(R.string.gcsdk_check_pay_result_net_err));
            }
        });
    }

}
