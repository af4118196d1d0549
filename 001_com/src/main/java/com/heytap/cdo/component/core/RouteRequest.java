package com.heytap.cdo.component.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.heytap.cdo.component.UriRouter;
import com.heytap.cdo.component.route.RouteCallback;
import com.heytap.cdo.component.router.DefaultRouter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A request to open a Uri: the context it starts from, the extras the target receives and fields
 * the router reads (e.g. FIELD_ACTIVITY_FLAGS). start() hands it to the router; a RouteCallback
 * hears how it ended.
 */
public class RouteRequest {
    /** Intent flags added when an activity is started. */
    public static final String FIELD_ACTIVITY_FLAGS = "com.heytap.cdo.component.activity.flags";
    /** Set to false to stop the router trying an implicit Intent for an unknown Uri. */
    public static final String FIELD_TRY_START_URI = "com.heytap.cdo.component.common.try_start_uri";

    private final Context context;
    private final Uri uri;
    private final Bundle extras;
    private final Map<String, Object> fields;
    private RouteCallback callback;

    public RouteRequest(Context context, String uri) {
        this(context, parseUri(uri));
    }

    public RouteRequest(Context context, Uri uri) {
        this.context = context;
        this.uri = uri == null ? Uri.EMPTY : uri;
        this.extras = new Bundle();
        this.fields = new HashMap<>();
    }

    /**
     * A view on another request: both share the same extras and fields.
     */
    public RouteRequest(RouteRequest other) {
        this.context = other.context;
        this.uri = other.uri;
        this.extras = other.extras;
        this.fields = other.fields;
        this.callback = other.callback;
    }

    private static Uri parseUri(String uri) {
        return uri == null ? Uri.EMPTY : Uri.parse(uri);
    }

    public Context getContext() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return extras;
    }

    public RouteRequest putField(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    public Object getField(String key) {
        return fields.get(key);
    }

    public boolean getBooleanField(String key, boolean defaultValue) {
        Object value = fields.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public int getIntField(String key, int defaultValue) {
        Object value = fields.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public RouteRequest putExtra(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public RouteRequest putExtra(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public RouteRequest putExtra(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public RouteRequest putExtra(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public RouteRequest putExtra(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public RouteRequest putExtra(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public RouteRequest putExtra(String key, Bundle value) {
        extras.putBundle(key, value);
        return this;
    }

    public RouteRequest putExtras(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public RouteRequest putString(String key, String value) {
        return putExtra(key, value);
    }

    public RouteRequest putInt(String key, int value) {
        return putExtra(key, value);
    }

    public RouteRequest addParam(String key, String value) {
        return putExtra(key, value);
    }

    /**
     * Hands the request to the router, which is set up on first use.
     */
    public void start() {
        DefaultRouter.install(context);
        UriRouter.dispatch(this);
    }

    public void navigate() {
        start();
    }

    /**
     * Called once when the router is done with the request: 200 when handled, otherwise the
     * failure code (404 no route, 500 start failed, or what an interceptor gave).
     */
    public void onComplete(int code) {
        RouterLog.info("route " + uri + " done: " + code);
        if (callback != null) {
            if (code == 200) {
                callback.onSuccess(this);
            } else {
                callback.onFailure(this, code);
            }
        }
    }

    public RouteRequest setCallback(RouteCallback callback) {
        this.callback = callback;
        return this;
    }

    public int getIntExtra(String key, int defaultValue) {
        return extras.getInt(key, defaultValue);
    }

    @Override
    public String toString() {
        return "RouteRequest{" + uri + "}";
    }
}
