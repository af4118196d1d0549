/*
 * Route interceptor that stops every route while the top BaseActivity is a
 * RealNameVerifiedActivity, and otherwise passes the request on.
 */
package com.nearme.gamecenter.sdk.operation.verify;

import com.heytap.cdo.component.core.RouteChain;
import com.heytap.cdo.component.core.RouteInterceptor;
import com.heytap.cdo.component.core.RouteRequest;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;

public final class VerifiedActivityInterceptor implements RouteInterceptor {
    @Override
    public void intercept(RouteRequest request, RouteChain chain) {
        // Returning without chain.proceed() ends routing here, so the request never reaches the
        // later interceptors or its target.
        if (BaseActivity.getTopBaseActivity() instanceof RealNameVerifiedActivity) {
            GameLogger.logInfo("VerifiedActivityInterceptor", "RealNameVerifiedActivity");
            return;
        }
        GameLogger.logInfo("VerifiedActivityInterceptor", " not RealNameVerifiedActivity");
        chain.proceed();
    }
}
