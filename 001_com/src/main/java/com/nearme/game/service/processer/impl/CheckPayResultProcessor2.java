/*
 * Checks whether a game-side order has been paid. execute decodes the game's order id from the
 * request and maps it to the platform order id stored in shared preferences. It then asks
 * PayInterface for that order's status and finishes the request with success, NOT_PAID, FAILED or
 * ERROR. The pay lookup answers through a callback after execute returns, so the request is
 * finished from whichever callback method fires.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.R;
import com.nearme.game.service.ResultCode;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.PayInterface;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.oppo.game.sdk.domain.dto.OrderStatusDto;

import java.util.ArrayList;

public class CheckPayResultProcessor2 extends AbstractProcessor {
    public CheckPayResultProcessor2(Context context, Context appContext, ApiRequest apiRequest,
            ResultHandler resultHandler) {
        super(context, appContext, apiRequest, resultHandler);
    }

    @Override
    public void execute() {
        // The request params decode to the game's own order id as a String.
        final String cpOrder = (String) MapCodec.decode(this.request.params);
        // The platform order id is looked up first under the prefixed key. For example, order "A1"
        // reads "cpOrder-A1", and only if that is empty does it read the bare key "A1".
        String gcOrder = SharedPrefsHelper.getInstance().getString("cpOrder-" + cpOrder);
        if (TextUtils.isEmpty(gcOrder)) {
            gcOrder = SharedPrefsHelper.getInstance().getString(cpOrder);
        }
        GameLogger.logDebug("CheckPayResultProcessor", "gcOrder = " + gcOrder + " order = " + cpOrder, new Object[0]);
        // With no stored platform order id there is nothing to query, so the request ends as
        // FAILED without any pay call.
        if (TextUtils.isEmpty(gcOrder)) {
            finishWithResult(ResultCode.FAILED, this.context.getString(R.string.gcsdk_check_pay_result_failed));
            return;
        }
        PayInterface payInterface = ServiceLocator.getService(PayInterface.class);
        if (payInterface == null) {
            finishWithResult(ResultCode.ERROR, this.context.getString(R.string.gcsdk_init_failed));
        } else {
            payInterface.doGetPayResult(gcOrder, new ResultCallback() {
                @Override
                public void onSuccess(Object obj) {
                    handleOrderStatus((OrderStatusDto) obj);
                }

                @Override
                public void onFailure(Object obj) {
                    handleOrderError((String) obj);
                }

                public void handleOrderStatus(OrderStatusDto orderStatusDto) {
                    // Counts as paid only when the response code is the string "200" and status is
                    // exactly 1. Any other combination, such as code "200" with status 0, ends as
                    // NOT_PAID.
                    if (TextUtils.equals(orderStatusDto.getCode(), "200") && orderStatusDto.getStatus() == 1) {
                        CheckPayResultProcessor2.this.finishSuccess();
                        // Runs after the success result has been sent, and hands both the prefix
                        // and this order's full prefixed key to the async trim in
                        // SharedPrefsHelper.
                        CheckPayResultProcessor2.this.putOrderCache("cpOrder-", "cpOrder-" + cpOrder);
                        return;
                    }
                    CheckPayResultProcessor2.this.finishWithResult(ResultCode.NOT_PAID, CheckPayResultProcessor2.this.context.getString(R.string.gcsdk_check_pay_result_no_pay));
                }

                // Any failure from the pay lookup is reported as the network error text; the error
                // string itself is not passed on.
                public void handleOrderError(String error) {
                    CheckPayResultProcessor2.this.finishWithResult(ResultCode.ERROR, CheckPayResultProcessor2.this.context.getString(R.string.gcsdk_check_pay_result_net_err));
                }
            }, true);
        }
    }

    private void putOrderCache(String prefix, String key) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(key);
        SharedPrefsHelper.getInstance().trimPrefixKeysAsync(prefix, arrayList);
    }
}
