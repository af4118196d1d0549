package com.heytap.cdo.component.core;

import android.content.Context;
import android.net.Uri;

import com.heytap.cdo.component.route.RouteCallback;

/**
 * A UriRequest that reports its end to a RouteCallback.
 */
public class RouteRequest extends UriRequest {
    private RouteCallback callback;

    public RouteRequest(Context context, String uri) {
        super(context, uri);
    }

    public RouteRequest(Context context, Uri uri) {
        super(context, uri);
    }

    public RouteRequest(UriRequest other) {
        super(other);
    }

    public RouteRequest setCallback(RouteCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onComplete(int code) {
        super.onComplete(code);
        if (callback != null) {
            if (code == 200) {
                callback.onSuccess(this);
            } else {
                callback.onFailure(this, code);
            }
        }
    }
}
