/*
 * Stand-in for the MSP SDK's pay entry (outside code). Payment runs in the MSP service app; with
 * that app missing, every payment is answered unpaid with 20509 ("app not installed").
 */
package com.heytap.msp.sdk;

import com.client.platform.opensdk.pay.PayRequest;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.callback.Callback;
import com.oplus.pay.opensdk.model.PreOrderParameters;

public final class PaySdk {
    private PaySdk() {
    }

    private static void answer(Callback<BizResponse<?>> callback) {
        if (callback == null) {
            return;
        }
        boolean installed = BaseSdkAgent.getInstance().isInstallAppCustom(BaseSdkAgent.getInstance().getContext());
        callback.callback(new BizResponse<>(20509, installed ? "msp pay channel not bound" : "msp app not installed", null));
    }

    public static void pay(PayRequest request, Callback<BizResponse<?>> callback) {
        answer(callback);
    }

    public static void payPreOrder(PreOrderParameters parameters, Callback<BizResponse<?>> callback) {
        answer(callback);
    }
}
