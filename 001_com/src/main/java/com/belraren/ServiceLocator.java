/*
 * Lazily creates, caches and hands out named Component objects for the process, and also wraps the
 * URI router for service lookup, navigation and fragment creation. A component is built on its
 * first request by name, initialised with the stored context, mirrored to the application context
 * when that context is itself a ComponentHost, and then cached under its own getName(). The
 * "cdostat" component is never built here; it is fetched from the application host on each
 * uncached request. The network, config, trace and stat callbacks are served by the log, stat and
 * cache components, which are themselves looked up lazily.
 */
package com.belraren;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.cdo.component.UriRouter;
import com.heytap.cdo.component.core.RouteRequest;
import com.heytap.cdo.component.core.Router;
import com.heytap.cdo.component.registry.ServiceOptions;
import com.heytap.cdo.component.registry.ServiceRegistry;
import com.heytap.cdo.component.router.DefaultRouter;

import com.unioncommon.common.util.ContextHolder;
import com.belraren.cache.CacheComponent;
import com.belraren.event.EventComponent;
import com.belraren.imageloader.ImageLoaderComponent;
import com.belraren.log.LogComponent;
import com.belraren.network.impl.NetworkEngineAdapter;
import com.belraren.pref.SharePrefComponent;
import com.belraren.serialize.impl.ObjectSerializer;
import com.belraren.stat.StatComponent;
import com.belraren.task.impl.SchedulerComponent;
import com.belraren.task.impl.TransactionComponent;
import com.syterex.network.AppConfig;
import com.syterex.network.NetworkClient;
import com.syterex.network.cert.CertConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务定位器，管理所有的Component的创建都在这里进行。
 */
public class ServiceLocator implements ComponentHost, NetworkClient.Listener, AppConfig.ConfigListener, AppConfig.TraceListener, AppConfig.StatListener {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object; the
     * Context from the first call is kept and contexts from later calls are ignored.
     */
    private static volatile ServiceLocator instance = null;
    /**
     * Keyed by each component's own getName(), so a lookup only hits when that name matches the
     * requested key.
     */
    private final Map<String, Component> components = new ConcurrentHashMap<String, Component>();
    /**
     * One bit per component name (0x1 log, 0x10 cache, 0x100 netengine and so on), set while that
     * component is being built; finding the bit already set means the build has called back into
     * itself on the same thread.
     */
    private int loadingMask = 0;
    /**
     * Same recursion guard as loadingMask, used only while "cdostat" is fetched from the
     * application host.
     */
    private int statLoadingMask = 0;
    private Context context;
    private StatComponent stat;
    private Component cacheComponent = null;
    private Component logComponent = null;

    private ServiceLocator(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking: the unlocked null test keeps later calls lock-free, and the second
     * test inside the lock stops two racing threads from each making an instance.
     */
    public static ServiceLocator getInstance(Context context) {
        if (null == instance) {
            synchronized (ServiceLocator.class) {
                if (null == instance) {
                    instance = new ServiceLocator(context);
                }
            }
        }
        return instance;
    }

    /**
     * Sets up the router and runs every generated ServiceInit_* and UriAnnotationInit_*
     * registration, once per process.
     */
    public static void init(Context context) {
        DefaultRouter.install(context);
    }

    /**
     * The implementation a ServiceInit_* bound to this interface under the default key.
     */
    public static <T> T getService(Class<T> serviceClass) {
        return UriRouter.getService(serviceClass);
    }

    /**
     * The implementation a ServiceInit_* bound to this interface under the given key.
     */
    public static <T> T getService(Class<T> serviceClass, String key) {
        return UriRouter.getService(serviceClass, key);
    }

    public static <T> T get(Class<T> serviceClass) {
        return getService(serviceClass);
    }

    public static void route(RouteRequest request) {
        request.start();
    }

    public static void navigate(RouteRequest request) {
        request.start();
    }

    public static void navigate(Context context, String url) {
        new RouteRequest(context, url).start();
    }

    public static void openUrl(Context context, String url) {
        navigate(context, url);
    }

    public static void openUri(Context context, String uri) {
        navigate(context, uri);
    }

    public static void openDeepLink(Context context, String deepLink) {
        navigate(context, deepLink);
    }

    /**
     * Whether the url names a route, a registered fragment, or something an installed activity
     * opens.
     */
    public static boolean isJumpable(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The router is installed with the application context before the lookup so its route
        // table is loaded; without a context, only the route and fragment checks can succeed.
        Context appContext = ContextHolder.getContext();
        if (appContext != null) {
            DefaultRouter.install(appContext);
        }
        // Checks run from cheapest to widest: a router route, then the fragment registry, then any
        // activity that resolves an ACTION_VIEW intent, so "/home/gift" with a registered fragment
        // returns true before the package manager is asked.
        Uri uri = Uri.parse(url);
        Router router = UriRouter.getRouter();
        if (router instanceof DefaultRouter && ((DefaultRouter) router).hasRoute(uri)) {
            return true;
        }
        if (hasFragment(url)) {
            return true;
        }
        return appContext != null
                && new Intent(Intent.ACTION_VIEW, uri).resolveActivity(appContext.getPackageManager()) != null;
    }

    public static boolean canJump(String url) {
        return isJumpable(url);
    }

    public static boolean isSupported(String url) {
        return isJumpable(url);
    }

    public static boolean canHandleDeepLink(String deepLink) {
        return isJumpable(deepLink);
    }

    /**
     * Fragments are registered under their path ("/frag/h5", "/home/gift"), so a full url is
     * looked up by its path.
     */
    private static String fragmentKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return uri.getScheme() == null ? url : uri.getPath();
    }

    public static boolean hasFragment(String url) {
        // The registry is loaded before the lookup so a check made before DefaultRouter.install
        // still sees the generated registrations.
        ServiceRegistry.lazyInit();
        return ServiceRegistry.forClass(Fragment.class).contains(fragmentKey(url));
    }

    /**
     * A new instance of the fragment registered for the url's path, or null.
     */
    public static Fragment createFragment(String url) {
        String key = fragmentKey(url);
        // A null key (empty url) or an unregistered path returns null before the router is asked.
        if (key == null || !hasFragment(url)) {
            return null;
        }
        // Passing NEW_INSTANCE asks the router for a fresh fragment on each call.
        return UriRouter.getService(Fragment.class, key, NEW_INSTANCE, null);
    }

    /**
     * Options whose newInstance() returns true; createFragment is the only user shown.
     */
    private static final ServiceOptions NEW_INSTANCE = new ServiceOptions() {
        @Override
        public boolean newInstance() {
            return true;
        }
    };

    /**
     * Resolved lazily because "cdostat" comes from the application host; when getComponent returns
     * null the field stays null and the lookup is repeated on the next call.
     */
    private StatComponent getStat() {
        if (stat == null) {
            synchronized (this) {
                if (stat == null) {
                    stat = (StatComponent) getComponent("cdostat");
                }
            }
        }
        return stat;
    }

    /**
     * Same lazy, double-checked lookup as getStat, for the "cache" component, cast on return.
     */
    private CacheComponent getCache() {
        if (null == cacheComponent) {
            synchronized (this) {
                if (null == cacheComponent) {
                    cacheComponent = getComponent("cache");
                }
            }
        }
        return (CacheComponent) cacheComponent;
    }

    /**
     * Same lazy, double-checked lookup for the "log" component; a null result is retried on later
     * calls.
     */
    private LogComponent getLog() {
        if (null == logComponent) {
            synchronized (this) {
                if (null == logComponent) {
                    logComponent = getComponent("log");
                }
            }
        }
        return (LogComponent) logComponent;
    }

    /**
     * Registers this object as the client, config, trace and stat listener with debug on; any
     * exception from the builder is printed and null is returned.
     */
    private AppConfig buildNetworkEngine(Context appContext) {
        AppConfig appConfig = null;
        try {
            AppConfig.Builder builder = new AppConfig.Builder(appContext)
                    .setNetworkClientListener(this)
                    .setConfigListener(this)
                    .setDebug(true).setTraceListener(this).setStatListener(this);
            appConfig = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appConfig;
    }

    @Override
    public Component getComponent(String componentName) {
        // Fast path without a lock; the map is concurrent, so a component already created by any
        // thread is returned here.
        Component component = components.get(componentName);
        if (null == component) {
            if ("cdostat".equals(componentName)) {
                // "cdostat" is served only by an application context that is a ComponentHost;
                // otherwise component stays null and null is returned. The result is not put in
                // the map, so each call goes back to the host.
                Context context = ContextHolder.getContext();
                if (context instanceof ComponentHost) {
                    ComponentHost host = (ComponentHost) context;
                    synchronized (this) {
                        if ((statLoadingMask & 0x1) != 0x0) {
                            reportDeepLoop(componentName);
                        }
                        // The bit is set around the host call and cleared in finally, so a
                        // recursive request for "cdostat" from inside the host is logged as a deep
                        // loop.
                        statLoadingMask |= 0x1;
                        try {
                            return host.getComponent(componentName);
                        } finally {
                            statLoadingMask &= ~0x1;
                        }
                    }
                }
            } else {
                synchronized (this) {
                    if (null == component) {
                        // Rechecked under the lock because another thread may have created and
                        // stored the component between the unlocked read and here.
                        component = components.get(componentName);
                    }
                    if (component != null) {
                        return component;
                    }
                    // An unknown name yields null and is not cached, so each request for it runs
                    // through this lock again.
                    component = this.createComponent(componentName);
                }
            }
        }
        return component;
    }

    /**
     * Every branch follows one pattern: report a deep loop if the name's bit is already set, set
     * the bit, build and initialise the component, and clear the bit in finally so a failed build
     * does not leave it set. The lock is reentrant, so a build that asks for itself on the same
     * thread comes back here, logs "getServiceComponent deepLoop:<name>", and goes on to build a
     * second instance.
     */
    private synchronized Component createComponent(String componentName) {
        if ("log".equals(componentName)) {
            if ((loadingMask & 0x1) != 0x0) {
                reportDeepLoop(componentName);
            }
            loadingMask |= 0x1;
            try {
                return initComponent(new LogComponent());
            } finally {
                loadingMask &= ~0x1;
            }
        } else if ("cache".equals(componentName)) {
            if ((loadingMask & 0x10) != 0x0) {
                reportDeepLoop(componentName);
            }
            loadingMask |= 0x10;
            try {
                return initComponent(new CacheComponent());
            } finally {
                loadingMask &= ~0x10;
            }
        } else if ("netengine".equals(componentName)) {
            if ((loadingMask & 0x100) != 0x0) {
                reportDeepLoop(componentName);
            }
            loadingMask |= 0x100;
            try {
                // Builds a fresh AppConfig with this object as every listener.
                return initComponent(new NetworkEngineAdapter(buildNetworkEngine(context).getNetworkClient()));
            } finally {
                loadingMask &= ~0x100;
            }
        } else if ("imageloader".equals(componentName)) {
            if ((loadingMask & 0x1000) != 0x0) {
                reportDeepLoop(componentName);
            }
            loadingMask |= 0x1000;
            try {
                return initComponent(new ImageLoaderComponent(context));
            } finally {
                loadingMask &= ~0x1000;
            }
        } else if ("event".equals(componentName)) {
            if ((loadingMask & 0x10000) != 0x0) {
                reportDeepLoop(componentName);
            }
            loadingMask |= 0x10000;
            try {
                return initComponent(new EventComponent());
            } finally {
                loadingMask &= ~0x10000;
            }
        } else if ("scheduler".equals(componentName)) {
            if ((loadingMask & 0x100000) != 0x0) {
                reportDeepLoop(componentName);
            }
            loadingMask |= 0x100000;
            try {
                return initComponent(new SchedulerComponent());
            } finally {
                loadingMask &= ~0x100000;
            }
        } else if ("transaction".equals(componentName)) {
            if ((loadingMask & 0x1000000) != 0x0) {
                reportDeepLoop(componentName);
            }
            loadingMask |= 0x1000000;
            try {
                return initComponent(new TransactionComponent());
            } finally {
                loadingMask &= ~0x1000000;
            }
        } else if ("sharepref".equals(componentName)) {
            if ((loadingMask & 0x10000000) != 0x0) {
                reportDeepLoop(componentName);
            }
            loadingMask |= 0x10000000;
            try {
                return initComponent(new SharePrefComponent());
            } finally {
                loadingMask &= ~0x10000000;
            }
        }
        return null;
    }

    /**
     * Order matters: init runs first, then the component is offered to the application host, and
     * only then is it cached, so a lookup made during init misses the map.
     */
    private synchronized Component initComponent(Component component) {
        if (component != null) {
            component.init(context);
            registerComponent(component);
            // LogComponent, CacheComponent and EventComponent return "log", "cache" and "event",
            // the same keys createComponent matches on, so later lookups hit the map.
            components.put(component.getName(), component);
        }
        return component;
    }

    @Override
    public void registerComponent(Component component) {
        // Registration is only forwarded; this host's own map is filled by initComponent, not
        // here.
        Context appContext = ContextHolder.getContext();
        if (appContext instanceof ComponentHost) {
            ComponentHost hostContext = (ComponentHost) appContext;
            hostContext.registerComponent(component);
        }
    }

    private void reportDeepLoop(String componentName) {
        // Uses the log component when one is available, and falls back to android.util.Log
        // otherwise.
        LogComponent log = getLog();
        String info = "getServiceComponent deepLoop:" + componentName;
        if (null != log) {
            log.debug("ComponentInit", info);
        } else {
            Log.e("ComponentInit", info);
        }
    }

    @Override
    public CertConfig getDefaultCertConfig() {
        // Each call builds a new config from the cache component; the three cert callbacks differ
        // only in which NetworkEngineAdapter factory they call.
        return NetworkEngineAdapter.createDefaultCertConfig(getCache());
    }

    @Override
    public CertConfig getSecureCertConfig() {
        return NetworkEngineAdapter.createSecureCertConfig(getCache());
    }

    @Override
    public CertConfig getFallbackCertConfig() {
        return NetworkEngineAdapter.createFallbackCertConfig(getCache());
    }

    @Override
    public <T> byte[] serialize(T obj) {
        return ObjectSerializer.getInstance().serialize(obj);
    }

    @Override
    public <T> T deserialize(byte[] data, Class<T> clazz, T defaultInstance) {
        return ObjectSerializer.getInstance().deserialize(data, clazz, defaultInstance);
    }

    @Override
    public void info(String tag, String msg) {
        // Messages are dropped when no log component can be obtained; getLog is cheap after the
        // first success because the result is cached in a field.
        if (null != getLog()) {
            getLog().info(tag, msg);
        }
    }

    @Override
    public void warn(String tag, String msg) {
        if (null != getLog()) {
            getLog().warn(tag, msg);
        }
    }

    @Override
    public void error(String tag, String msg) {
        if (null != getLog()) {
            getLog().error(tag, msg);
        }
    }

    @Override
    public void logWithFlag(String tag, String msg, boolean flag) {
        if (null != getLog()) {
            getLog().logWithFlag(tag, msg, flag);
        }
    }

    @Override
    public boolean logStat(String firstLevel, String secondLevel, long value, Map<String, String> densePb) {
        if (null != getStat()) {
            // The third argument is always an empty string, and true is returned whether or not a
            // stat component exists.
            getStat().record(firstLevel, secondLevel, "", value, densePb);
        }
        return true;
    }
}
