package com.heytap.cdo.component.core;

import com.heytap.cdo.component.d.h;

/**
 * The rest of a route after an interceptor: proceed() goes on, complete(code) ends it.
 */
public class RouteChain implements h {
    private final h next;

    public RouteChain(h next) {
        this.next = next;
    }

    public void proceed() {
        next.a();
    }

    public void complete(int code) {
        next.a(code);
    }

    @Override
    public void a() {
        proceed();
    }

    @Override
    public void a(int code) {
        complete(code);
    }
}
