/*
 * Stand-in for the MSP SDK's pay entry (outside code). As the SDK does, it wraps each pay and
 * pre-order pay in a Request (method "pay" / "payPreOrder", the parameters as the original request)
 * and hands it to the MSP pay handler (com.heytap.msp.pay.PayHandler), through the MSP cashier when
 * the MSP app is installed, else straight to the payment open SDK; the handler's answer goes back
 * to the caller as a BizResponse.
 */
package com.heytap.msp.sdk;

import com.client.platform.opensdk.pay.PayRequest;
import com.heytap.msp.bean.BizRequest;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.bean.Request;
import com.heytap.msp.bean.Response;
import com.heytap.msp.pay.PayHandler;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.callback.Callback;
import com.oplus.pay.opensdk.model.PreOrderParameters;

public final class PaySdk {
    private PaySdk() {
    }

    private static void run(String methodName, Object parameters, Callback<BizResponse<?>> callback) {
        BizRequest<Object> bizRequest = new BizRequest<>();
        bizRequest.setMethodName(methodName);
        bizRequest.setMethodParams(String.valueOf(parameters));
        bizRequest.setMethodParamsClass(parameters.getClass().getName());
        bizRequest.setOriginalRequest(parameters);
        Request request = new Request();
        request.setBizRequest(bizRequest);
        boolean useMsp = BaseSdkAgent.getInstance().isInstallAppCustom(BaseSdkAgent.getInstance().getContext());
        PayHandler.INSTANCE.pay(request, useMsp, perResponse -> {
            Response response = perResponse.getResponse();
            if (callback != null) {
                callback.callback(new BizResponse<>(response.getCode(), response.getMessage(), response.getData()));
            }
        });
    }

    public static void pay(PayRequest request, Callback<BizResponse<?>> callback) {
        run("pay", request, callback);
    }

    public static void payPreOrder(PreOrderParameters parameters, Callback<BizResponse<?>> callback) {
        run("payPreOrder", parameters, callback);
    }
}
