/*
 * Static front door to routing and service lookup, holding a single Router and RouterConfig. init
 * is expected once, on the main thread, before getRouter, dispatch or reset; until then each
 * getRouter call logs an error and returns a fresh FallbackRouter. getService resolves an
 * implementation from ServiceRegistry by trying several keys in a fixed order, mock keys first.
 * For an interface it can fall back to a dynamic proxy when the config allows.
 */
package com.heytap.cdo.component;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.cdo.component.router.FallbackRouter;
import com.heytap.cdo.component.defaults.DefaultServiceOptions;
import com.heytap.cdo.component.core.Router;
import com.heytap.cdo.component.core.RouterConfig;
import com.heytap.cdo.component.core.RouterLog;
import com.heytap.cdo.component.core.RouteRequest;
import com.heytap.cdo.component.service.ServiceConstants;
import com.heytap.cdo.component.service.ServiceFactory;
import com.heytap.cdo.component.registry.ServiceOptions;
import com.heytap.cdo.component.registry.ServiceProviders;
import com.heytap.cdo.component.registry.ServiceRegistry;
import com.heytap.cdo.component.proxy.DynamicProxyHandler;

import java.lang.reflect.Proxy;
import java.util.List;

@SuppressWarnings("unchecked")
public class UriRouter {

    private static Router router;

    private static RouterConfig config;

    /**
     * A null config skips all RouterLog setup, but the router is still stored.
     */
    public static void init(Router iRouter, RouterConfig config) {
        if (config != null) {
            UriRouter.config = config;
            RouterLog.setLogger(config.logger);
            RouterLog.setEnableLog(config.enableLog);
            RouterLog.setEnableDebug(config.enableDebug);
        }

        if (!RouterLog.hasLogger()) {
            // These warnings go straight to Android Log because RouterLog has no logger to write
            // to.
            Log.w("CdoRouter",
                    "!!\u5f53\u524d\u672a\u8bbe\u7f6eLogger,\u5efa\u8bae\u901a\u8fc7 RouterDebugger.setLogger()\u65b9\u6cd5\u8bbe\u7f6eLogger");
            Log.w("CdoRouter",
                    "!!\u5e76\u5728\u6d4b\u8bd5\u73af\u5883\u901a\u8fc7 RouterDebugger.EnableLog(true)\u65b9\u6cd5\u5f00\u542f\u65e5\u5fd7");
            Log.w("CdoRouter",
                    "!!\u901a\u8fc7Debugger.setEnableDebug(true)\u65b9\u6cd5\u5728\u6d4b\u8bd5\u73af\u5883\u53ca\u65f6\u629b\u51fa\u4e25\u91cd\u7c7b\u578b\u5f02\u5e38");
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            RouterLog.fatal("\u521d\u59cb\u5316\u65b9\u6cd5init\u5e94\u8be5\u5728\u4e3b\u7ebf\u7a0b\u8c03\u7528");
        }
        // A repeated init ignores iRouter and reports a fatal log instead of replacing the router.
        if (router == null) {
            router = iRouter;
        } else {
            RouterLog.fatal("\u8bf7\u52ff\u91cd\u590d\u521d\u59cb\u5316UriRouter");
        }
    }

    /**
     * Re-runs registry initialization, then the router's own; before init, the second call lands
     * on a throwaway FallbackRouter.
     */
    public static void reset() {
        ServiceRegistry.lazyInit();
        getRouter().lazyInit();
    }

    public static Router getRouter() {
        return getRouter(null);
    }

    public static Router getRouter(RouteRequest request) {
        if (router == null) {
            RouterLog.error(new RuntimeException("\u8bf7\u5148\u8c03\u7528init\u521d\u59cb\u5316UriRouter"));
            // The fallback is built anew on every call, not cached, and gets the request's context
            // when a request is given.
            if (request != null) {
                return new FallbackRouter(request.getContext());
            } else {
                return new FallbackRouter(null);
            }
        }
        return router;
    }

    public static RouterConfig getConfig() {
        // getService reads the field directly, so its proxy fallback sees a config only after init
        // set one or this method created the default.
        if (config == null) {
            config = new RouterConfig();
        }

        return config;
    }

    public static void dispatch(RouteRequest request) {
        getRouter().dispatch(request);
    }

    public static <T> T getService(Class<T> serviceClass) {
        return getService(serviceClass, "");
    }

    public static <T> T getService(Class<T> service, String key) {
        return getService(service, key, DefaultServiceOptions.instance());
    }

    public static <T> T getService(Class<T> serviceClass, String key, ServiceOptions options) {
        return getService(serviceClass, key, options, null);
    }

    public static <T> T getService(Class<T> serviceClass, String key, ServiceOptions options, ServiceFactory<T> factory) {
        return getService(serviceClass, key, options, factory, false);
    }

    public static <T> T getService(Class<T> serviceClass, String key, ServiceOptions options, ServiceFactory<T> factory, boolean checkOtherFlavor) {
        // The factory is looked up with the caller's key before normalization, so an empty key
        // asks the providers for an empty key, not for the default key.
        ServiceRegistry.lazyInit();
        if (factory == null) {
            factory = ServiceProviders.forClass(serviceClass).getFactory(key);
        }

        // Example: key "" becomes "default_service_key", so the first lookup below uses
        // "default_service_key_mock_silently".
        if (TextUtils.isEmpty(key)) {
            key = "default_service_key";
        }

        // mock 구현을 먼저 조회
        Object service = ServiceRegistry.forClass(serviceClass).get(key + "_mock_silently", options, factory);

        // The plain mock key is tried only when checkOtherFlavor is set.
        if (service == null && checkOtherFlavor) {
            service = ServiceRegistry.forClass(serviceClass).get(key + "_mock", options, factory);
        }

        if (service == null) {
            service = ServiceRegistry.forClass(serviceClass).get(key, options, factory);
        }

        if (service == null) {
            // This last registry attempt ignores the caller's key and uses the default key plus
            // the mock suffix.
            RouterLog.info("use default service of " + serviceClass.getCanonicalName());
            service = ServiceRegistry.forClass(serviceClass).get("default_service_key" + ServiceConstants.MOCK_KEY_SUFFIX, options, factory);
        }

        if (service == null) {
            RouterLog.fatal("there is no implementation of " + serviceClass.getCanonicalName() + " with key " + key);
            try {
                // Only interfaces get a proxy, because java.lang.reflect.Proxy requires them; for
                // other classes service stays null and null is returned.
                if (config != null && config.dynamicProxyEnabled && serviceClass.isInterface()) {
                    RouterLog.info("build dynamic proxy impl of " + serviceClass.getCanonicalName());
                    service = Proxy.newProxyInstance(serviceClass.getClassLoader(),
                            new Class[] { serviceClass }, new DynamicProxyHandler());
                    // 빈 구현과 콜백이 생성됨
                    if (config.emptyServiceListener != null) {
                        config.emptyServiceListener.onEmptyServiceCreate(serviceClass, key);
                    }
                }
            } catch (Throwable e) {
                RouterLog.fatal(serviceClass.getCanonicalName() + " dynamic proxy fail " + e);
            }
        }

        // The cast is unchecked; callers get null when every step above found nothing.
        return (T) service;
    }

    /**
     * Get a list of all services
     */
    public static <I, T extends I> List<T> getServices(Class<I> serviceClass) {
        // Returns the implementations under every key, without the mock ordering or proxy fallback
        // of getService.
        return ServiceRegistry.forClass(serviceClass).getAll();
    }

}
