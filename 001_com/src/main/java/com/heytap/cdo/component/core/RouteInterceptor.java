package com.heytap.cdo.component.core;

/**
 * A route interceptor: it looks at the request and answers the chain once.
 */
public interface RouteInterceptor {
    void intercept(RouteRequest request, RouteChain chain);
}
