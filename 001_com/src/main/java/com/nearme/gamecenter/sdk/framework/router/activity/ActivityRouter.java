package com.nearme.gamecenter.sdk.framework.router.activity;

import android.content.Context;
import android.net.Uri;

import com.heytap.cdo.component.router.ActivityRouteBuilder;

/**
 * The route builder of the component router under the name the screens use: builds a request
 * for a route ("games://sdk/...") and starts the page registered for it.
 */
public class ActivityRouter extends ActivityRouteBuilder {

    public ActivityRouter(Context context, String uri) {
        super(context, uri);
    }

    public ActivityRouter(Context context, Uri uri) {
        super(context, uri);
    }
}
