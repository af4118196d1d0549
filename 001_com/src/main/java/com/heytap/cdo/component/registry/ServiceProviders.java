/*
 * Holds one ServiceProviders per service interface in a static map, each with its own
 * key-to-ServiceFactory map; forClass finds or creates that holder, and setFactory and getFactory
 * store and read its factories.
 */
package com.heytap.cdo.component.registry;

import com.heytap.cdo.component.service.ServiceFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Factories set per service interface and key; a key without one is built by the registry.
 */
public final class ServiceProviders<T> {
    private static final Map<Class<?>, ServiceProviders<?>> PROVIDERS = new ConcurrentHashMap<>();
    private final Map<String, ServiceFactory<T>> factories = new ConcurrentHashMap<>();

    private ServiceProviders() {
    }

    @SuppressWarnings("unchecked")
    public static <T> ServiceProviders<T> forClass(Class<T> serviceClass) {
        // putIfAbsent followed by a second get means callers that race here all receive the single
        // holder that won.
        ServiceProviders<?> providers = PROVIDERS.get(serviceClass);
        if (providers == null) {
            PROVIDERS.putIfAbsent(serviceClass, new ServiceProviders<T>());
            providers = PROVIDERS.get(serviceClass);
        }
        return (ServiceProviders<T>) providers;
    }

    public void setFactory(String key, ServiceFactory<T> factory) {
        // A null key is stored as the empty string because ConcurrentHashMap refuses null keys; it
        // also refuses null values, so a null factory throws.
        factories.put(key == null ? "" : key, factory);
    }

    public ServiceFactory<T> getFactory(String key) {
        return factories.get(key == null ? "" : key);
    }
}
