package com.nearme.gamecenter.sdk.framework.router.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.belraren.ServiceLocator;
import com.heytap.cdo.component.router.ActivityRouteBuilder;

/**
 * The route builder of the component router under the name the screens use: builds a request
 * for a route ("games://sdk/...") and starts the page registered for it. With a container id, a
 * route registered as a fragment is shown in that container of the calling activity instead.
 */
public class ActivityRouter extends ActivityRouteBuilder {

    public ActivityRouter(Context context, String uri) {
        super(context, uri);
    }

    public ActivityRouter(Context context, Uri uri) {
        super(context, uri);
    }

    private static final String FIELD_CONTAINER_ID = "com.nearme.gamecenter.sdk.framework.router.container_id";

    public ActivityRouter setContainerId(int containerId) {
        putField(FIELD_CONTAINER_ID, containerId);
        return this;
    }

    public int getContainerId() {
        return getIntField(FIELD_CONTAINER_ID, 0);
    }

    public ActivityRouter withContainer(int containerId) {
        return setContainerId(containerId);
    }

    /** The extras this route hands to the page it opens. */
    public Bundle getBundle() {
        return getExtras();
    }

    /** A new request from this one's context and container, for another url (setUrl). */
    public RequestBuilder buildRequest() {
        return new RequestBuilder(getContext(), getContainerId());
    }

    public static final class RequestBuilder {
        private final Context context;
        private final int containerId;

        RequestBuilder(Context context, int containerId) {
            this.context = context;
            this.containerId = containerId;
        }

        public ActivityRouter setUrl(String url) {
            return new ActivityRouter(context, url).setContainerId(containerId);
        }
    }

    public ActivityRouter setExtras(Bundle extras) {
        if (extras != null) {
            putExtras(extras);
        }
        return this;
    }

    public ActivityRouter withExtras(Bundle extras) {
        return setExtras(extras);
    }

    @Override
    public void start() {
        int containerId = getContainerId();
        if (containerId > 0 && getContext() instanceof Activity && getUri() != null) {
            Fragment fragment = ServiceLocator.createFragment(getUri().toString());
            if (fragment != null) {
                fragment.setArguments(new Bundle(getExtras()));
                ((Activity) getContext()).getFragmentManager().beginTransaction()
                        .replace(containerId, fragment).commitAllowingStateLoss();
                onComplete(200);
                return;
            }
        }
        super.start();
    }
}
