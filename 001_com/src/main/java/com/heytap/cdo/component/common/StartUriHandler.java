package com.heytap.cdo.component.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.heytap.cdo.component.core.RouteRequest;
import com.heytap.cdo.component.core.UriRequest;

/**
 * Last step for a Uri no route names: opens it with an ACTION_VIEW Intent when some activity on
 * the device takes it. shouldHandle may refuse a request first.
 */
public class StartUriHandler {

    public boolean shouldHandle(UriRequest request) {
        return request.getBooleanField(RouteRequest.FIELD_TRY_START_URI, true);
    }

    /**
     * Returns 200 when an activity was started, 404 when none takes the Uri.
     */
    public int handle(RouteRequest request) {
        Context context = request.getContext();
        UriRequest uriRequest = request instanceof UriRequest ? (UriRequest) request : new UriRequest(request);
        if (context == null || !shouldHandle(uriRequest)) {
            return 404;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, request.getUri());
        intent.putExtras(request.getExtras());
        intent.addFlags(request.getIntField(RouteRequest.FIELD_ACTIVITY_FLAGS, 0));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null || intent.resolveActivity(pm) == null) {
            return 404;
        }
        try {
            context.startActivity(intent);
            return 200;
        } catch (ActivityNotFoundException e) {
            return 404;
        }
    }
}
