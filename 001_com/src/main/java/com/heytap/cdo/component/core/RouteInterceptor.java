package com.heytap.cdo.component.core;

import com.heytap.cdo.component.d.j;

/**
 * A route interceptor written against the full names; the router runs it like any other.
 */
public interface RouteInterceptor extends j {
    @Override
    void intercept(RouteRequest request, RouteChain chain);
}
