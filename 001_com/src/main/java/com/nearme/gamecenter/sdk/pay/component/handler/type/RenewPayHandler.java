/*
 * Pay-type strategy for renewal payments: it reports itself as not a single payment and sets the
 * request's mAutoRenew to 1. payInfo is not read.
 */
package com.nearme.gamecenter.sdk.pay.component.handler.type;

import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.pay.bean.GamePayRequest;
import com.nearme.gamecenter.sdk.pay.component.activity.BasePayActivity;

/** 续费支付：the request signs an auto-renew agreement. */
public class RenewPayHandler extends PayTypeHandler {

    public RenewPayHandler(BasePayActivity activity) {
        super(activity);
    }

    @Override
    public boolean isSinglePay() {
        return false;
    }

    @Override
    public void fillRequest(GamePayRequest request, PayInfoInner payInfo) {
        request.mAutoRenew = 1;
    }
}
