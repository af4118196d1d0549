/*
 * Base for processors that each answer one ApiRequest. The constructor builds a single ApiResult
 * carrying the request's requestCode and seq. Every finish method fills in that object's
 * resultCode and message and passes the same object to the ResultHandler. The messenger gives each
 * instance a handler that accepts an ApiResult inside a Bundle and finishes this processor with
 * the code and message it carries.
 */
package com.nearme.game.service.processer;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.plugin.framework.LogUtils;

import java.io.Serializable;

public abstract class AbstractProcessor implements Processor {
    /**
     * Each instance gets its own Messenger. A message only counts if its obj is a Bundle whose
     * "result" entry is an ApiResult; anything else is logged and dropped.
     */
    protected final Messenger messenger = new Messenger(new MainThreadHandler() {
        @Override
        public void handleMessage(Message msg) {
            GameLogger.logDebug("AbstractProcessor", new Object[]{"handleMessage:" + msg.toString()});
            if (msg.obj instanceof Bundle) {
                Serializable result = ((Bundle) msg.obj).getSerializable("result");
                if (result != null && (result instanceof ApiResult)) {
                    final ApiResult apiResult = (ApiResult) result;
                    // 1001 marks a successful result
                    if (1001 == apiResult.resultCode) {
                        finishSuccessWithMessage(apiResult.resultMsg);
                    } else {
                        // Only the code and message are copied. requestCode and seq stay those of
                        // this processor's own request, whatever the incoming result carried.
                        finishWithResult(apiResult.resultCode, apiResult.resultMsg);
                    }
                    LogUtils.log("AbstractProcessor", "finish handle request " + apiResult.requestCode);
                }
            }
        }
    });
    protected Context context;
    protected Context appContext;
    protected ApiRequest request;
    protected ApiResult result;
    protected ResultHandler resultHandler;

    public AbstractProcessor(Context context, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        this.context = context;
        this.appContext = appContext;
        this.request = request;
        // Built once here, so createResult needs a non-null request. A later finish call
        // overwrites the code and message and sends the same object again.
        this.result = createResult(request);
        this.resultHandler = resultHandler;
    }

    private ApiResult createResult(ApiRequest request) {
        ApiResult result = new ApiResult();
        result.requestCode = request.requestCode;
        result.seq = request.seq;
        return result;
    }

    protected void finishWithFailure(String message) {
        finishWithResult(1010, message);
    }

    protected void finishWithResult(int resultCode, String message) {
        result.resultCode = resultCode;
        result.resultMsg = message;
        sendResult();
    }

    protected void finishSuccess() {
        finishSuccessWithMessage(null);
    }

    protected void finishSuccessWithMessage(String message) {
        result.resultCode = 1001;
        result.resultMsg = message;
        sendResult();
    }

    protected void sendResult() {
        // With no handler, the result is silently dropped.
        if (resultHandler != null) {
            resultHandler.sendResult(result);
        }
    }

    public static boolean processFlag = false;
    public static boolean processFlagAlt = false;
    public static void setProcessFlag(boolean newState){
        processFlag = newState;
    }
    public static void setProcessFlagAlt(boolean newState){
        processFlagAlt = newState;
    }
}
