package com.heytap.cdo.component.core;

import android.content.Context;
import android.net.Uri;

/**
 * A route request as Uri handlers see it; built from a Uri, or as a view on another request that
 * shares its extras and fields.
 */
public class UriRequest extends RouteRequest {

    public UriRequest(Context context, String uri) {
        super(context, uri);
    }

    public UriRequest(Context context, Uri uri) {
        super(context, uri);
    }

    public UriRequest(RouteRequest other) {
        super(other);
    }
}
