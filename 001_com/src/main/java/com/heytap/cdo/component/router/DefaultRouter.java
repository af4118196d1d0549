/*
 * Routes RouteRequests: lazyInit fills a RouteTable once from the generated UriAnnotationInit
 * classes and from UriAnnotationInit services, and dispatch looks up the request's Uri in that
 * table. When a route matches, its interceptors run in order through a RouteChain, and if each one
 * proceeds, an explicit Intent starts the route's activity. A request with no matching route goes
 * to StartUriHandler. In every outcome the result reaches the request through onComplete as a
 * status code: 200, 400, 404, 500, or whatever an interceptor or handler returns.
 */
package com.heytap.cdo.component.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.heytap.cdo.component.UriRouter;
import com.heytap.cdo.component.b.RouteTable;
import com.heytap.cdo.component.b.UriAnnotationInit;
import com.heytap.cdo.component.common.StartUriHandler;
import com.heytap.cdo.component.core.RouteChain;
import com.heytap.cdo.component.core.Router;
import com.heytap.cdo.component.core.RouterLog;
import com.heytap.cdo.component.core.RouteRequest;
import com.heytap.cdo.component.registry.ServiceRegistry;

import java.util.List;

/**
 * The router: a Uri whose scheme, host and path a generated UriAnnotationInit_* registered runs
 * that route's interceptors, then starts its activity; any other Uri goes to StartUriHandler.
 * Routes with an empty scheme or host take "games" and "sdk".
 */
public class DefaultRouter implements Router {
    /**
     * Defaults that the RouteTable gives to routes registered with an empty scheme or host.
     */
    private static final String DEFAULT_SCHEME = "games";
    public static final String DEFAULT_HOST = "sdk";
    /** The generated route inits; lazyInit runs each that is present. */
    private static final String[] URI_INITS = {
            "com.heytap.cdo.component.generated.UriAnnotationInit_2e3332ce3c1b04d2e1c4dfedd82bfd95",
            "com.heytap.cdo.component.generated.UriAnnotationInit_33179b1d3a5e9390a9607631c29d82dd",
            "com.heytap.cdo.component.generated.UriAnnotationInit_385ff67fd8b0c70a32cee5379d3238e8",
            "com.heytap.cdo.component.generated.UriAnnotationInit_76aae990918fcc76a533d6d3b1c4a480",
            "com.heytap.cdo.component.generated.UriAnnotationInit_c776a979aacd907df41e7d936a37fd9",
            "com.heytap.cdo.component.generated.UriAnnotationInit_d4c58f79a43f959c9e1e113434dddd74",
            "com.heytap.cdo.component.generated.UriAnnotationInit_f6ec8b1306e8d8527bd74cfb835e34e4"
    };
    /**
     * Static, so install acts only once per loaded class, no matter how many routers exist.
     */
    private static volatile boolean installed = false;

    /**
     * Holds the application context when there is one, so an Activity passed to the constructor is
     * not kept alive by the router.
     */
    private final Context context;
    private final RouteTable table = new RouteTable(DEFAULT_SCHEME, DEFAULT_HOST);
    private final StartUriHandler startUriHandler = new StartUriHandler();
    /**
     * Per instance, unlike installed: each router fills its own table once.
     */
    private volatile boolean loaded = false;

    public DefaultRouter(Context context) {
        // A null context stays null; startActivity then relies on the request's context and
        // returns 400 if that is null too.
        this.context = context == null ? null
                : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * Sets this router into UriRouter and runs all service and route registrations, once per
     * process; later calls do nothing.
     */
    public static void install(Context context) {
        // The flag is set under the lock but the setup runs after the lock is released, so a
        // second call returns at once even while the first is still setting up.
        synchronized (DefaultRouter.class) {
            if (installed) {
                return;
            }
            installed = true;
        }
        UriRouter.init(new DefaultRouter(context), null);
        UriRouter.reset();
    }

    @Override
    public void lazyInit() {
        // Double-checked on the volatile flag, so only the first caller fills the table and any
        // caller arriving meanwhile waits on the lock.
        if (loaded) {
            return;
        }
        synchronized (this) {
            if (loaded) {
                return;
            }
            // Service registrations run first, ahead of the UriAnnotationInit service lookup
            // below.
            ServiceRegistry.lazyInit();
            for (String name : URI_INITS) {
                try {
                    // Each init class needs a no-argument constructor, and an object that is not a
                    // UriAnnotationInit is skipped without a log. A missing class is logged at
                    // info level and other failures as errors, and the loop continues either way.
                    Object init = Class.forName(name).getDeclaredConstructor().newInstance();
                    if (init instanceof UriAnnotationInit) {
                        ((UriAnnotationInit) init).init(table);
                    }
                } catch (ClassNotFoundException e) {
                    RouterLog.info("route init not present: " + name);
                } catch (Throwable t) {
                    RouterLog.error(t);
                }
            }
            List<UriAnnotationInit> registered = UriRouter.getServices(UriAnnotationInit.class);
            for (UriAnnotationInit init : registered) {
                init.init(table);
            }
            // Set even when some inits failed, so those inits are not run again for this router.
            loaded = true;
        }
    }

    /**
     * Whether a route names this Uri.
     */
    public boolean hasRoute(Uri uri) {
        // Triggers the one-time table fill, so this method can be called before anything has been
        // dispatched.
        lazyInit();
        return table.lookup(uri) != null;
    }

    @Override
    public void dispatch(RouteRequest request) {
        lazyInit();
        RouteTable.Route route = table.lookup(request.getUri());
        if (route == null) {
            // An unmatched Uri is completed with the status code StartUriHandler returns.
            request.onComplete(startUriHandler.handle(request));
            return;
        }
        proceed(route, request, 0);
    }

    /**
     * Runs interceptor number index, and its chain either moves to index + 1 or ends the request
     * with complete(code). For example, with two interceptors: proceed(0) runs the first, its
     * proceed() calls proceed(1), that runs the second, and proceed(2) finds 2 >= 2 and starts the
     * activity. An interceptor that calls neither method leaves the request without any
     * onComplete.
     */
    private void proceed(final RouteTable.Route route, final RouteRequest request, final int index) {
        if (index >= route.interceptors.size()) {
            request.onComplete(startActivity(route, request));
            return;
        }
        route.interceptors.get(index).intercept(request, new RouteChain() {
            @Override
            public void proceed() {
                DefaultRouter.this.proceed(route, request, index + 1);
            }

            @Override
            public void complete(int code) {
                request.onComplete(code);
            }
        });
    }

    /**
     * Flags come from the FIELD_ACTIVITY_FLAGS field or an extra of that name.
     */
    private int startActivity(RouteTable.Route route, RouteRequest request) {
        // The request's own context is preferred, with the router's context as the fallback.
        Context ctx = request.getContext() != null ? request.getContext() : context;
        if (ctx == null) {
            return 400;
        }
        Intent intent = new Intent();
        // An explicit Intent naming the route's activity class inside the package of ctx.
        intent.setClassName(ctx, route.activityClassName);
        intent.setData(request.getUri());
        intent.putExtras(request.getExtras());
        // The field value and the extra are ORed together, so a flag set either way is applied;
        // for example, a field of 4 and an extra of 8 give 12. The extra is also copied into the
        // Intent by putExtras above.
        int flags = request.getIntField(RouteRequest.FIELD_ACTIVITY_FLAGS, 0)
                | request.getExtras().getInt(RouteRequest.FIELD_ACTIVITY_FLAGS, 0);
        if (!(ctx instanceof Activity)) {
            flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        intent.addFlags(flags);
        // Maps the outcome to a status code: 200 when startActivity returns, 404 when no activity
        // matches, and 500 for any other runtime exception, such as a SecurityException.
        try {
            ctx.startActivity(intent);
            return 200;
        } catch (ActivityNotFoundException e) {
            RouterLog.error(e);
            return 404;
        } catch (RuntimeException e) {
            RouterLog.error(e);
            return 500;
        }
    }
}
