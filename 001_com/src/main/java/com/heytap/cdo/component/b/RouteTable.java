package com.heytap.cdo.component.b;

import android.net.Uri;
import android.text.TextUtils;

import com.heytap.cdo.component.core.RouteInterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The route table the generated route inits fill: scheme, host and path lead to an
 * activity class name, whether other apps may open it, and the interceptors run before it opens.
 * An empty scheme or host stands for the table's default.
 */
public class RouteTable {
    private final String defaultScheme;
    private final String defaultHost;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    public RouteTable(String defaultScheme, String defaultHost) {
        this.defaultScheme = defaultScheme;
        this.defaultHost = defaultHost;
    }

    /** One route: the activity to open and the interceptors to run first. */
    public static final class Route {
        public final String activityClassName;
        public final boolean exported;
        public final List<RouteInterceptor> interceptors;

        Route(String activityClassName, boolean exported, List<RouteInterceptor> interceptors) {
            this.activityClassName = activityClassName;
            this.exported = exported;
            this.interceptors = interceptors;
        }
    }

    public void register(String scheme, String host, String path, String activityClassName, boolean exported,
                  RouteInterceptor... interceptors) {
        List<RouteInterceptor> list = interceptors == null || interceptors.length == 0
                ? Collections.<RouteInterceptor>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(Arrays.asList(interceptors)));
        routes.put(key(scheme, host, path), new Route(activityClassName, exported, list));
    }

    /**
     * The route for this Uri (its query and fragment are ignored), or null.
     */
    public Route lookup(Uri uri) {
        if (uri == null) {
            return null;
        }
        return routes.get(key(uri.getScheme(), uri.getHost(), uri.getPath()));
    }

    private String key(String scheme, String host, String path) {
        String s = TextUtils.isEmpty(scheme) ? defaultScheme : scheme.toLowerCase();
        String h = TextUtils.isEmpty(host) ? defaultHost : host.toLowerCase();
        String p = path == null ? "" : path;
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return s + "://" + h + p;
    }
}
