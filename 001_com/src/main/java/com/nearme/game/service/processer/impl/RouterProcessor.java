/*
 * Opens a route whose target URL is decoded straight from the request params. The route builder is
 * given an extra flag set to true before it starts. The route callback only logs whether the jump
 * worked. Any exception, such as params that do not decode to a String, is caught and logged.
 * execute makes no result-handler or finish call on any path, so the caller learns nothing of the
 * outcome here.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.heytap.cdo.component.route.RouteCallback;
import com.heytap.cdo.component.core.RouteRequest;
import com.nearme.game.sdk.common.codec.ParamCodec;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;

public class RouterProcessor extends AbstractProcessor {

    public RouterProcessor(Context context, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
    }

    @Override
    public void execute() {
        try {
            // The cast assumes the decoded params are a String URL. Anything else throws
            // ClassCastException, which the catch below handles.
            String url = (String) ParamCodec.decode(request.params);
            new ActivityRouteBuilder(context, url)
                    .setCallback(new RouteCallback() {
                        @Override
                        public void onSuccess(RouteRequest request) {
                            GameLogger.logDebug("RouterProcessor", "跳转成功", new Object[0]);
                        }

                        @Override
                        public void onFailure(RouteRequest request, int statusCode) {
                            GameLogger.logDebug("RouterProcessor", "跳转失败", new Object[0]);
                        }
                    })
                    .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                    .start();
        } catch (Exception e) {
            GameLogger.logDebug("RouterProcessor", "跳转异常", new Object[0]);
            e.printStackTrace();
        }
    }
}
