package com.heytap.cdo.component.b;

import android.content.Context;
import android.os.Bundle;

import com.heytap.cdo.component.router.ActivityRouteBuilder;

/**
 * Short name of ActivityRouteBuilder: a(key, value) puts an extra, a(bundle) puts all of it,
 * a() prepares the Intent flags and l() starts the route.
 */
public class b extends ActivityRouteBuilder {

    public b(Context context, String uri) {
        super(context, uri);
    }

    public b a(String key, Object value) {
        putValue(key, value);
        return this;
    }

    public b a(Bundle bundle) {
        putExtras(bundle);
        return this;
    }

    public b a() {
        prepare();
        return this;
    }

    public void l() {
        start();
    }
}
