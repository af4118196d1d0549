package com.heytap.cdo.component.route;

import com.heytap.cdo.component.core.RouteRequest;

/**
 * Told once whether a route opened its target.
 */
public interface RouteCallback {
    void onSuccess(RouteRequest request);

    void onFailure(RouteRequest request, int statusCode);
}
