package com.heytap.cdo.component.router;

import android.content.Context;

import com.heytap.cdo.component.core.RouteRequest;
import com.heytap.cdo.component.core.Router;
import com.heytap.cdo.component.core.RouterLog;

/**
 * What UriRouter answers with before init: it routes nothing and ends each request with 503.
 */
public class FallbackRouter implements Router {
    private final Context context;

    public FallbackRouter(Context context) {
        this.context = context;
    }

    @Override
    public void lazyInit() {
    }

    @Override
    public void dispatch(RouteRequest request) {
        RouterLog.info("router not initialized, dropped " + request + " from " + context);
        request.onComplete(503);
    }
}
