/*
 * Gates the route that creates the home activity. When the context supports game space jumps, it
 * asks UnionShowInAssistant.hasShowInAssistant and handles the answer on the main thread. A true
 * answer lets the route proceed; a false answer opens the assistant home and completes the route
 * with 200 instead.
 */
package com.nearme.gamecenter.sdk.operation.home;

import android.os.Handler;
import android.os.Looper;

import com.heytap.cdo.component.core.RouteChain;
import com.heytap.cdo.component.core.RouteInterceptor;
import com.heytap.cdo.component.core.RouteRequest;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.IServiceBridge;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.buoy.UnionShowInAssistant;

public final class HomeActivityCreateInterceptor implements RouteInterceptor {
    @Override
    public void intercept(RouteRequest request, RouteChain callback) {
        // Without the assistant, proceed() is called at once and UnionShowInAssistant is not queried.
        if (!SdkUtil.checkGameSpaceSupportJump(request.getContext())) {
            callback.proceed();
            return;
        }
        UnionShowInAssistant.INSTANCE.hasShowInAssistant(canShow -> postResult(callback, canShow));
    }

    private static void postResult(RouteChain callback, boolean canShow) {
        // Posting to the main looper makes handleResult, and so proceed, complete and
        // openAssistantHome, run on the UI thread whichever thread delivers the result.
        new Handler(Looper.getMainLooper()).post(() -> handleResult(canShow, callback));
    }

    private static void handleResult(boolean canShow, RouteChain callback) {
        GameLogger.logInfo("HomeActivityCreateInterceptor", "canShow:" + canShow);
        if (canShow) {
            callback.proceed();
        } else {
            // When home may not be shown, the assistant home is opened and complete(200) is called
            // instead.
            ServiceLocator.getService(IServiceBridge.class).openAssistantHome();
            callback.complete(200);
        }
    }
}
