package com.heytap.cdo.component.d;

import com.heytap.cdo.component.core.RouteChain;
import com.heytap.cdo.component.core.RouteRequest;

/**
 * Short name of a route interceptor: it looks at the request and answers the chain once.
 */
public interface j {
    void intercept(RouteRequest request, RouteChain chain);
}
