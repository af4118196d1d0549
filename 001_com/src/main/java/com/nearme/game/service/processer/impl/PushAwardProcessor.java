/*
 * Claims a push award for a pair of packages. execute decodes GRParams from the request and passes
 * its master and slave package names to PushAwardApi. On success it finishes with a JSON GRParams
 * holding only the returned order id; otherwise it finishes with a failure message. The API
 * answers through a callback, so the request is finished from whichever callback method fires.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.biz.GRParams;
import com.nearme.game.service.R;
import com.nearme.game.service.api.PushAwardApi;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.oppo.game.sdk.domain.dto.pushresource.PushAwardRes;
import com.syterex.network.internal.NetWorkError;

public class PushAwardProcessor extends AbstractProcessor {

    public PushAwardProcessor(Context context, Context appContext, ApiRequest apiRequest,
            ResultHandler resultHandler) {
        super(context, appContext, apiRequest, resultHandler);
    }

    @Override
    public void execute() {
        final GRParams params = (GRParams) MapCodec.decode(this.request.params);
        // Params that do not decode end the request with the parameter error text before any
        // network call.
        if (params == null) {
            finishWithFailure(this.context.getString(R.string.gcsdk_params_err));
        } else {
            new PushAwardApi(this.context).requestPushAward(params.getMasterPkgName(), params.getSlavePkgName(), new ResultCallback() {
                @Override
                public void onSuccess(Object obj) {
                    handlePushAwardRes((PushAwardRes) obj);
                }

                @Override
                public void onFailure(Object obj) {
                    handleNetError((NetWorkError) obj);
                }

                public void handlePushAwardRes(PushAwardRes pushAwardRes) {
                    // Success needs the response code to be exactly "200"; any other code fails
                    // with the server's message.
                    if ("200".equals(pushAwardRes.getCode())) {
                        // A fresh GRParams is used, so the reply sets only the order id and
                        // carries none of the request's package names. fastjson turns it into the
                        // JSON text.
                        GRParams result = new GRParams();
                        result.setOrderId(pushAwardRes.getOrderId());
                        try {
                            PushAwardProcessor.this.finishSuccessWithMessage(com.alibaba.fastjson.JSON.toJSONString(result));
                            return;
                        } catch (Exception e) {
                            // If serialization throws, the request fails with a null message.
                            PushAwardProcessor.this.finishWithFailure(null);
                            return;
                        }
                    }
                    PushAwardProcessor.this.finishWithFailure(pushAwardRes.getMsg());
                }

                // A network failure is reported with the generic network error text rather than
                // the error's details.
                public void handleNetError(NetWorkError netWorkError) {
                    PushAwardProcessor pushAwardProcessor = PushAwardProcessor.this;
                    pushAwardProcessor.finishWithFailure(pushAwardProcessor.context.getString(R.string.gcsdk_check_pay_result_net_err));
                }
            });
        }
    }
}
