/*
 * Both outcomes take one path: onSuccess and onFailed each pass their code and message to send,
 * and onFailure reaches it too through ResultCallback's default. onError is not overridden, so it
 * sends nothing.
 */
package com.nearme.gamecenter.sdk.framework.callback;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;

/**
 * Answers a shared-payment request: the code and message the share flow ends with go back to the
 * game as the request's result.
 */
public class ShareCallback implements ResultCallback {
    private final ApiRequest request;
    private final ResultHandler resultHandler;

    public ShareCallback(ApiRequest request, ResultHandler resultHandler) {
        this.request = request;
        this.resultHandler = resultHandler;
    }

    @Override
    public void onSuccess(int code, String msg) {
        send(code, msg);
    }

    @Override
    public void onFailed(int code, String msg) {
        send(code, msg);
    }

    private void send(int code, String msg) {
        if (resultHandler == null || request == null) {
            return;
        }
        ApiResult result = new ApiResult();
        // The request's requestCode and seq are copied so the result matches the call that asked;
        // with no handler or no request, nothing is sent.
        result.requestCode = request.requestCode;
        result.seq = request.seq;
        result.resultCode = code;
        result.resultMsg = msg;
        resultHandler.sendResult(result);
    }
}
