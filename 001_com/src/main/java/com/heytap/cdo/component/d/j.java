package com.heytap.cdo.component.d;

import com.heytap.cdo.component.core.RouteRequest;

/**
 * Short name of a route interceptor: it looks at the request and answers the callback once.
 */
public interface j {
    void intercept(RouteRequest request, h callback);
}
