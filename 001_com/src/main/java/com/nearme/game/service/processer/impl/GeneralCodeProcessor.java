/*
 * Runs a generic request that carries its real business code in its parameters. execute decodes
 * the params map and builds a fresh ApiRequest with that code and the chosen payload. It lets
 * PayInterceptor see the new request, then asks ProcessorFactory for the matching processor. That
 * processor receives the stored route through ProcessorInject and is executed in place of this
 * one. Every refusal or exception finishes with code -500.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;

import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.ipc.mainprocess.IApiRequestInterceptor;
import com.nearme.game.service.ipc.mainprocess.PayInterceptor;
import com.nearme.game.service.ipc.mainprocess.ProcessorInject;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.game.service.processer.Processor;
import com.nearme.game.service.processer.ProcessorFactory;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;

import java.util.HashMap;
import java.util.Objects;

public class GeneralCodeProcessor extends AbstractProcessor {

    private String routeHost;
    private String routePath;
    private String routeTag;

    public GeneralCodeProcessor(Context context, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
    }

    /**
     * These values are only passed to ProcessorInject for the delegate. If setRoute was never
     * called, execute passes three nulls.
     */
    public void setRoute(String host, String path, String tag) {
        this.routeHost = host;
        this.routePath = path;
        this.routeTag = tag;
    }

    @Override
    public void execute() {
        GameLogger.logInfo("GeneralCodeProcessor", new Object[]{"processRequest()"});
        try {
            HashMap<String, Object> innerParams = (HashMap<String, Object>) MapCodec.deserialize(request.params);

            // A request without a business code is refused before anything else is built.
            if (!innerParams.containsKey("gameCenterSdkBuzCode")) {
                finishWithResult(-500, "gameCenterSdkBuzCode err ");
                return;
            }

            // Only seq is copied from the incoming request, so the delegate's result stays tied to
            // the caller's sequence number.
            ApiRequest reqCopy = new ApiRequest();
            reqCopy.seq = request.seq;

            HashMap<String, Object> paramsMap = (HashMap<String, Object>) MapCodec.deserialize(request.params);
            Object paramsObj;
            Object params = paramsMap.get("gameCenterSdkParamsType");
            // With "wrapper", the bytes stored under gameCenterSdkParamsByte become the payload.
            // Any other value, including "direct" or a missing type, re-serializes the whole
            // decoded map, business-code keys included.
            if ("wrapper".equals(params)) {
                paramsObj = paramsMap.get("gameCenterSdkParamsByte");
            } else if ("direct".equals(params)) {
                paramsObj = MapCodec.serialize(paramsMap);
            } else {
                paramsObj = MapCodec.serialize(paramsMap);
            }

            Object code = paramsMap.get("gameCenterSdkBuzCode");
            Objects.requireNonNull(code);
            // The code can arrive as any object and is parsed from its text, so "40005" becomes
            // 40005. A non-numeric value throws NumberFormatException, and a null code throws from
            // requireNonNull. Both reach the catch below as "params err".
            int buzCode = Integer.valueOf(code.toString());
            GameLogger.logInfo("GeneralCodeProcessor", new Object[]{"processRequest():" + buzCode});
            reqCopy.requestCode = buzCode;
            reqCopy.params = (byte[]) paramsObj;
            // Code 50001 is refused here, before the interceptor or factory ever see it.
            if (buzCode == 50001) {
                finishWithResult(-500, "common can not direct call");
                return;
            }
            // The interceptor runs on the rebuilt request before the factory creates the delegate.
            createResult(reqCopy);

            Processor processor = ProcessorFactory.getInstance().createProcessor(context, appContext, reqCopy, resultHandler);
            if (processor != null) {
                // A delegate of this same class is refused, so a generic request cannot dispatch
                // to itself again.
                if (processor instanceof GeneralCodeProcessor) {
                    finishWithResult(-500, "real buztype can not be general");
                    return;
                }
                ProcessorInject.INSTANCE.inject(routeHost, routePath, routeTag, processor);
                processor.execute();
            } else {
                finishWithResult(-500, "real buztype cannot found " + buzCode);
            }

        } catch (Throwable e) {
            // Catching Throwable also covers ClassCastException from the map and byte[] casts, and
            // anything thrown by the delegate's execute.
            ExceptionLogger.log(e);
            finishWithResult(-500, "params err " + e.toString());
        }
    }

    private void createResult(ApiRequest apiRequest) {
        // A new PayInterceptor is made on each call. onRequest runs only when shouldInterceptor
        // accepts the request.
        IApiRequestInterceptor interceptor = new PayInterceptor();
        if (interceptor.shouldInterceptor(apiRequest)) {
            interceptor.onRequest(apiRequest);
        }
    }
}
