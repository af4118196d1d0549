/*
 * Pay-type strategy for one-off payments: it reports itself as a single payment and sets
 * mAutoRenew to 0, overwriting any earlier value. payInfo is not read.
 */
package com.nearme.gamecenter.sdk.pay.component.handler.type;

import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.pay.bean.GamePayRequest;
import com.nearme.gamecenter.sdk.pay.component.activity.BasePayActivity;

/** 单次支付：no auto-renew. */
public class SinglePayHandler extends PayTypeHandler {

    public SinglePayHandler(BasePayActivity activity) {
        super(activity);
    }

    @Override
    public boolean isSinglePay() {
        return true;
    }

    @Override
    public void fillRequest(GamePayRequest request, PayInfoInner payInfo) {
        request.mAutoRenew = 0;
    }
}
