package com.heytap.cdo.component.core;

import com.heytap.cdo.component.d.h;
import com.heytap.cdo.component.d.j;

/**
 * A route interceptor written against the full names; the router runs it like any other.
 */
public interface RouteInterceptor extends j {
    void intercept(RouteRequest request, RouteChain chain);

    @Override
    default void intercept(RouteRequest request, h callback) {
        RouteChain chain = callback instanceof RouteChain ? (RouteChain) callback : new RouteChain(callback);
        intercept(request, chain);
    }
}
