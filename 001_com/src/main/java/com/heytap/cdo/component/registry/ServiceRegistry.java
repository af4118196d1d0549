/*
 * Keeps one ServiceRegistry per service interface, each mapping a key to an implementation class,
 * a singleton flag and any cached singleton instance. lazyInit loads the generated init classes by
 * name, and their init methods fill these maps through register. get resolves a key to an
 * instance: singleton-flagged keys are built once under the registry's lock and cached, and other
 * keys are built on every call. create chooses how an instance is built: a given factory first,
 * then a static INSTANCE, a static getInstance(), and finally a no-argument constructor. A
 * thread-local set stops a getInstance() that calls back into the registry from looping.
 */
package com.heytap.cdo.component.registry;

import com.heytap.cdo.component.core.RouterLog;
import com.heytap.cdo.component.service.ServiceFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which class implements a service interface under each key, filled by the generated
 * ServiceInit_* classes, and the instances built from them (kept when registered as singleton).
 */
public final class ServiceRegistry<I> {
    /** The generated service inits; lazyInit runs each that is present. */
    private static final String[] SERVICE_INITS = {
            "com.heytap.cdo.component.generated.service.ServiceInit_10819d3ef8aaa9bc385342986f657189",
            "com.heytap.cdo.component.generated.service.ServiceInit_127d39d8573c2ef65d6ee37146ff820",
            "com.heytap.cdo.component.generated.service.ServiceInit_20454ba3fca744e87621b31a72462e75",
            "com.heytap.cdo.component.generated.service.ServiceInit_253cbfe460f02fd5936f39b7020c4442",
            "com.heytap.cdo.component.generated.service.ServiceInit_2798b850204b3d058589a9df96a1061a",
            "com.heytap.cdo.component.generated.service.ServiceInit_284c28de3387389a9530921d6707ac6e",
            "com.heytap.cdo.component.generated.service.ServiceInit_39f3b1492b638799356d3416e084041f",
            "com.heytap.cdo.component.generated.service.ServiceInit_739f5d8ba07b42b33c5c989eced24634",
            "com.heytap.cdo.component.generated.service.ServiceInit_90936ee294fb784b5462d262cd4bee7b",
            "com.heytap.cdo.component.generated.service.ServiceInit_a6cb4157bb506efd839c59efab576999",
            "com.heytap.cdo.component.generated.service.ServiceInit_aa358542384e481c0a68dbd6c99bb3ae",
            "com.heytap.cdo.component.generated.service.ServiceInit_b022773cc24de80c1619bad345b99b98",
            "com.heytap.cdo.component.generated.service.ServiceInit_b57998897d11ca4ca524b2b13f5cad06",
            "com.heytap.cdo.component.generated.service.ServiceInit_c2bc4e97ca8ad3a486b47605e70420da"
    };
    /**
     * One registry per service interface, created on first request by forClass.
     */
    private static final Map<Class<?>, ServiceRegistry<?>> REGISTRIES = new ConcurrentHashMap<>();
    /**
     * Volatile so that the lock-free check in lazyInit sees a true written by another thread only
     * after that thread has finished the inits.
     */
    private static volatile boolean initialized = false;

    /**
     * The maps are keyed by service key and must stay consistent: register writes all three for a
     * key, and singletons only ever holds entries for flagged keys.
     */
    private final Map<String, Class<?>> implClasses = new ConcurrentHashMap<>();
    private final Map<String, Boolean> singletonFlags = new ConcurrentHashMap<>();
    private final Map<String, Object> singletons = new ConcurrentHashMap<>();

    private ServiceRegistry() {
    }

    /**
     * Runs every generated ServiceInit_*.init() once; a caller arriving meanwhile waits for them.
     */
    public static void lazyInit() {
        // Fast path with no lock; the second check inside the lock stops a thread that was waiting
        // from running the inits again.
        if (initialized) {
            return;
        }
        synchronized (ServiceRegistry.class) {
            if (initialized) {
                return;
            }
            // A missing init class is logged at info level and any other failure is logged as an
            // error; the loop goes on either way, and initialized is set even after failures, so
            // failed inits are never retried.
            for (String name : SERVICE_INITS) {
                try {
                    Method init = Class.forName(name).getMethod("init");
                    init.invoke(null);
                } catch (ClassNotFoundException e) {
                    RouterLog.info("service init not present: " + name);
                } catch (Throwable t) {
                    RouterLog.error(t);
                }
            }
            initialized = true;
        }
    }

    /**
     * The key and implClass must be non-null because ConcurrentHashMap refuses nulls. Removing the
     * cached singleton makes the next get build from the newly registered class instead of
     * returning an object of the old one.
     */
    public static void register(Class<?> serviceClass, String key, Class<?> implClass, boolean singleton) {
        ServiceRegistry<?> registry = forClass(serviceClass);
        registry.implClasses.put(key, implClass);
        registry.singletonFlags.put(key, singleton);
        registry.singletons.remove(key);
    }

    /**
     * putIfAbsent followed by get makes racing callers share the one registry that won.
     */
    @SuppressWarnings("unchecked")
    public static <I> ServiceRegistry<I> forClass(Class<I> serviceClass) {
        ServiceRegistry<?> registry = REGISTRIES.get(serviceClass);
        if (registry == null) {
            REGISTRIES.putIfAbsent(serviceClass, new ServiceRegistry<I>());
            registry = REGISTRIES.get(serviceClass);
        }
        return (ServiceRegistry<I>) registry;
    }

    /**
     * A null key returns false here, where containsKey would throw.
     */
    public boolean contains(String key) {
        return key != null && implClasses.containsKey(key);
    }

    /**
     * The implementation under key, or null when none is registered or it cannot be built.
     */
    @SuppressWarnings("unchecked")
    public <T extends I> T get(String key, ServiceOptions options, ServiceFactory factory) {
        // Returns null instead of passing the null key to ConcurrentHashMap, which would throw.
        if (key == null) {
            return null;
        }
        Class<?> implClass = implClasses.get(key);
        if (implClass == null) {
            return null;
        }
        // For example, a key flagged as singleton and looked up with DefaultServiceOptions
        // (newInstance false) or null options shares one cached object. Options whose newInstance
        // is true get a fresh object on every call, and that object is not cached.
        boolean singleton = Boolean.TRUE.equals(singletonFlags.get(key))
                && (options == null || !options.newInstance());
        if (singleton) {
            // Lock-free read first; the repeated read under the lock keeps two threads from each
            // building an instance for the same key.
            Object existing = singletons.get(key);
            if (existing != null) {
                return (T) existing;
            }
            synchronized (this) {
                existing = singletons.get(key);
                if (existing == null) {
                    existing = create(implClass, factory);
                    // A failed build returns null and is not cached, so a later get tries again.
                    if (existing != null) {
                        singletons.put(key, existing);
                    }
                }
            }
            return (T) existing;
        }
        // A key that is not a singleton gets a new object on every call.
        return (T) create(implClass, factory);
    }

    /**
     * One implementation per key, in no particular order.
     */
    @SuppressWarnings("unchecked")
    public <T extends I> List<T> getAll() {
        // Passing null options and a null factory means flagged keys return their shared
        // singleton, and implementations that fail to build are left out of the list.
        List<T> all = new ArrayList<>();
        for (String key : implClasses.keySet()) {
            T service = get(key, null, null);
            if (service != null) {
                all.add(service);
            }
        }
        return all;
    }

    /**
     * Uses the factory when given; otherwise a Kotlin object's INSTANCE, a static getInstance()
     * (so the registry shares the class's own singleton), or a no-argument constructor.
     */
    @SuppressWarnings("unchecked")
    private static final ThreadLocal<java.util.Set<Class<?>>> CREATING = new ThreadLocal<java.util.Set<Class<?>>>() {
        @Override
        protected java.util.Set<Class<?>> initialValue() {
            // Each thread starts with an empty set of the classes whose getInstance() it is
            // running at the moment.
            return new java.util.HashSet<>();
        }
    };

    /**
     * Returns null, after logging, when any step throws, including a factory that throws or a
     * class that has no no-argument constructor at all.
     */
    private static Object create(Class<?> implClass, ServiceFactory factory) {
        try {
            // A supplied factory takes priority over every other way of building the instance,
            // INSTANCE included.
            if (factory != null) {
                return factory.create(implClass);
            }
            try {
                // INSTANCE is used only if it is static and its type is assignable to implClass;
                // otherwise the code falls through to the later steps.
                Field instance = implClass.getDeclaredField("INSTANCE");
                if (Modifier.isStatic(instance.getModifiers()) && implClass.isAssignableFrom(instance.getType())) {
                    instance.setAccessible(true);
                    return instance.get(null);
                }
            } catch (NoSuchFieldException ignored) {
                // not a Kotlin object
            }
            // A getInstance() that itself asks the registry (re-entering here for the same class)
            // is skipped: the registry then builds the instance.
            if (CREATING.get().add(implClass)) {
                // Reached only when add returned true, meaning this thread is not already inside
                // getInstance() for this class. The finally block removes the class again, so a
                // later, non-nested create tries getInstance() once more. A getInstance() that is
                // not static falls through to the constructors.
                try {
                    Method getInstance = implClass.getDeclaredMethod("getInstance");
                    if (Modifier.isStatic(getInstance.getModifiers())) {
                        getInstance.setAccessible(true);
                        return getInstance.invoke(null);
                    }
                } catch (NoSuchMethodException ignored) {
                    // no getInstance()
                } finally {
                    CREATING.get().remove(implClass);
                }
            }
            // A public no-argument constructor is tried first. If there is none, the declared
            // no-argument constructor, which may be private, is made accessible and used.
            try {
                Constructor<?> constructor = implClass.getConstructor();
                return constructor.newInstance();
            } catch (NoSuchMethodException ignored) {
                // no public constructor
            }
            Constructor<?> constructor = implClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Throwable t) {
            RouterLog.error(t);
            return null;
        }
    }
}
