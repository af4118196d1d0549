/*
 * Extends RouteRequest with a fluent API for one activity route: every override only narrows the
 * return type to this builder, and the many alias methods all end in either a typed putExtra or
 * putValue. Extras are written into the request's Bundle, while Intent flags are stored as a
 * request field. prepare adds the new-task flag for contexts that are not activities, and build
 * hands back this same object.
 */
package com.heytap.cdo.component.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.heytap.cdo.component.core.RouteRequest;
import com.heytap.cdo.component.route.RouteCallback;

import java.io.Serializable;

/**
 * Builds a route to an activity: extras for the target, fields for the router, then start().
 * Each setter returns this builder.
 */
public class ActivityRouteBuilder extends RouteRequest {

    public ActivityRouteBuilder(Context context, String uri) {
        super(context, uri);
    }

    public ActivityRouteBuilder(Context context, Uri uri) {
        super(context, uri);
    }

    /**
     * Puts a value of any type the Bundle can hold, chosen by its runtime type.
     */
    public ActivityRouteBuilder putValue(String key, Object value) {
        // Writes into the Bundle returned by getExtras(), under the same key that any earlier
        // value used.
        Bundle extras = getExtras();
        // A null value is stored as a null String under the key. The order of checks matters:
        // Integer, Long and Boolean come before Serializable so they keep their typed puts, and
        // Bundle comes before Parcelable, which comes before Serializable, so the most specific
        // put wins. For example, 5 becomes putInt, 5L becomes putLong, and 1.5 (a Double, which is
        // Serializable) becomes putSerializable.
        if (value == null || value instanceof String) {
            extras.putString(key, (String) value);
        } else if (value instanceof Integer) {
            extras.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            extras.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            extras.putBoolean(key, (Boolean) value);
        } else if (value instanceof Bundle) {
            extras.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            extras.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            extras.putSerializable(key, (Serializable) value);
        } else {
            // Only objects that are neither Parcelable nor Serializable reach this branch, and
            // they are stored as their toString() text.
            extras.putString(key, value.toString());
        }
        return this;
    }

    /**
     * This and the overrides that follow call the superclass and return this, so a chain of calls
     * keeps the builder's type.
     */
    @Override
    public ActivityRouteBuilder putExtra(String key, String value) {
        super.putExtra(key, value);
        return this;
    }

    @Override
    public ActivityRouteBuilder putExtra(String key, int value) {
        super.putExtra(key, value);
        return this;
    }

    @Override
    public ActivityRouteBuilder putExtra(String key, long value) {
        super.putExtra(key, value);
        return this;
    }

    @Override
    public ActivityRouteBuilder putExtra(String key, boolean value) {
        super.putExtra(key, value);
        return this;
    }

    @Override
    public ActivityRouteBuilder putExtra(String key, Serializable value) {
        super.putExtra(key, value);
        return this;
    }

    @Override
    public ActivityRouteBuilder putExtra(String key, Parcelable value) {
        super.putExtra(key, value);
        return this;
    }

    @Override
    public ActivityRouteBuilder putExtra(String key, Bundle value) {
        super.putExtra(key, value);
        return this;
    }

    @Override
    public ActivityRouteBuilder putExtras(Bundle bundle) {
        super.putExtras(bundle);
        return this;
    }

    @Override
    public ActivityRouteBuilder putString(String key, String value) {
        super.putString(key, value);
        return this;
    }

    @Override
    public ActivityRouteBuilder putInt(String key, int value) {
        super.putInt(key, value);
        return this;
    }

    @Override
    public ActivityRouteBuilder addParam(String key, String value) {
        super.addParam(key, value);
        return this;
    }

    @Override
    public ActivityRouteBuilder putField(String key, Object value) {
        super.putField(key, value);
        return this;
    }

    @Override
    public ActivityRouteBuilder setCallback(RouteCallback callback) {
        super.setCallback(callback);
        return this;
    }

    /**
     * Puts a value whose type is only known at run time.
     */
    public ActivityRouteBuilder putExtra(String key, Object value) {
        return putValue(key, value);
    }

    /**
     * The boolean argument resolves to putExtra(String, boolean), not the Object overload.
     */
    public ActivityRouteBuilder putBooleanExtra(String key, boolean value) {
        return putExtra(key, value);
    }

    public ActivityRouteBuilder putIntExtra(String key, int value) {
        return putExtra(key, value);
    }

    public ActivityRouteBuilder putParcelableExtra(String key, Parcelable value) {
        return putExtra(key, value);
    }

    /**
     * put, with(String, Object), withParam and withExtra are all the same runtime-typed put as
     * putValue.
     */
    public ActivityRouteBuilder put(String key, Object value) {
        return putValue(key, value);
    }

    public ActivityRouteBuilder with(String key, Object value) {
        return putValue(key, value);
    }

    /**
     * Merges a whole Bundle into the extras rather than storing it under a key.
     */
    public ActivityRouteBuilder with(Bundle bundle) {
        return putExtras(bundle);
    }

    public ActivityRouteBuilder withParam(String key, Object value) {
        return putValue(key, value);
    }

    public ActivityRouteBuilder withString(String key, String value) {
        return putExtra(key, value);
    }

    public ActivityRouteBuilder withBoolean(String key, boolean value) {
        return putExtra(key, value);
    }

    public ActivityRouteBuilder withExtra(String key, Object value) {
        return putValue(key, value);
    }

    public ActivityRouteBuilder withBundle(Bundle bundle) {
        return putExtras(bundle);
    }

    /**
     * Adds these Intent flags to those already set.
     */
    public ActivityRouteBuilder setIntentFlags(int flags) {
        // ORs the new flags into the stored field value, so earlier flags are kept. For example, a
        // stored value of 4 followed by setIntentFlags(8) stores 12.
        return putField(FIELD_ACTIVITY_FLAGS, getIntField(FIELD_ACTIVITY_FLAGS, 0) | flags);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
     */
    public ActivityRouteBuilder prepare() {
        // Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK
        // on Android.
        if (!(getContext() instanceof Activity)) {
            setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return this;
    }

    /**
     * Returns the same object rather than a copy, so calls made after build still change this
     * request.
     */
    public ActivityRouteBuilder build() {
        return this;
    }
}
