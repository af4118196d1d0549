package com.nearme.gamecenter.sdk.pay.component.handler.type;

import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.pay.bean.GamePayRequest;
import com.nearme.gamecenter.sdk.pay.component.activity.BasePayActivity;

/**
 * What differs between a one-off payment and a renewal (auto-renew) payment.
 */
public abstract class PayTypeHandler {

    protected final BasePayActivity activity;

    protected PayTypeHandler(BasePayActivity activity) {
        this.activity = activity;
    }

    public abstract boolean isSinglePay();

    /** Fills the request fields that depend on the kind of payment. */
    public abstract void fillRequest(GamePayRequest request, PayInfoInner payInfo);
}
