package com.heytap.cdo.component.core;

/**
 * What UriRouter hands requests to.
 */
public interface Router {
    /**
     * Loads the route tables; safe to call more than once.
     */
    void lazyInit();

    void dispatch(RouteRequest request);
}
