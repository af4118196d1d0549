package com.heytap.cdo.component.router;

import android.content.Context;

import com.heytap.cdo.component.core.RouteRequest;

/**
 * A route request built from a Uri string.
 */
public class RouterRequest extends RouteRequest {
    public RouterRequest(Context context, String uri) {
        super(context, uri);
    }
}
