/*
 * Asks the server to cancel auto-renewal of one product for the logged-in account. The constructor
 * decodes the product id from the request params. execute checks in order for a network
 * connection, the account service and a game token, then sends a CancelRenewRequest with the
 * token, product id and app package name. The callback turns a "200" code into success with a
 * localized message, and any other code into failure carrying the server message or a localized
 * fallback. Transport errors fail with the error's own message. The offline, success and
 * transport-error outcomes are also sent to statistics.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.biz.ReportParam;
import com.nearme.game.service.R;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.game.service.request.CancelRenewRequest;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.syterex.network.internal.NetWorkError;

public class CancelRenewProcessor extends AbstractProcessor {

    private String productId;

    public CancelRenewProcessor(Context context, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
        // The cast requires the params to decode to a String; any other type throws here, while
        // the processor is being built.
        this.productId = (String) MapCodec.decode(request.params);
    }
    @Override
    public void execute() {
        // When offline, the request finishes at once with the no-network text, and the same text
        // is reported to statistics.
        if (!SdkUtil.isNetworkConnected(this.appContext)) {
            finishWithFailure(context.getString(R.string.gcsdk_not_network));
            StatHelper.reportCommonData(context, new ReportParam("10007", "5311", 0,
                    context.getString(R.string.gcsdk_not_network)), 0);
            return;
        }
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        if (accountInterface != null) {
            String token = accountInterface.getGameToken();
            // An empty token means no game login. The request fails with the not-logged-in text
            // and nothing is sent.
            if (TextUtils.isEmpty(token)) {
                finishWithFailure(context.getString(R.string.gcsdk_account_unlogin_toast));
                return;
            }
            CancelRenewRequest request = new CancelRenewRequest(token, this.productId, this.appContext.getPackageName());
            GcSdkNetBizManager.getInstance().sendRequest(request, new NetCallback(){
                @Override
                public void onResponse(Object o) {
                    handleResponse((ResultDto) o);
                }

                public void handleResponse(ResultDto response) {
                    // The code is compared as a string, so any other value, including null, takes
                    // the failure path below.
                    if ("200".equals(response.getCode())) {
                        finishSuccessWithMessage(CancelRenewProcessor.this.context.getString(R.string.gcsdk_cancel_renew_success));
                        StatHelper.reportCommonData(CancelRenewProcessor.this.context, new ReportParam("100153", "5311", 1001,
                                CancelRenewProcessor.this.context.getString(R.string.gcsdk_cancel_renew_success)), 0);
                        return;
                    }
                    CancelRenewProcessor cancelRenewProcessor = CancelRenewProcessor.this;
                    String msgFailure;
                    // Only a null server message falls back to the localized failure text. An
                    // empty message is passed through as it is.
                    if (response.getMsg() == null) {
                        msgFailure = CancelRenewProcessor.this.context.getString(R.string.gcsdk_cancel_renew_failed);
                    }else{
                        msgFailure = response.getMsg();
                    }
                    cancelRenewProcessor.finishWithFailure(msgFailure);
                }

                @Override
                public void onErrorResponse(NetWorkError error) {
                    // Unlike the server-reply failure path, a transport error is also reported to
                    // statistics.
                    finishWithFailure(error.getMessage());
                    StatHelper.reportCommonData(CancelRenewProcessor.this.context, new ReportParam("10007", "5311", 1011,
                            error.getMessage()), 0);
                }
            });
        } else {
            // If the account service is not registered, the request gets the generic cancel-failed
            // text.
            finishWithFailure(context.getString(R.string.gcsdk_cancel_renew_failed));
        }
    }
}
