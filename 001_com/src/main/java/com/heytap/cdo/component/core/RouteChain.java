package com.heytap.cdo.component.core;

/**
 * The rest of a route after an interceptor: proceed() goes on, complete(code) ends it (200 counts
 * as handled).
 */
public interface RouteChain {
    void proceed();

    void complete(int code);
}
