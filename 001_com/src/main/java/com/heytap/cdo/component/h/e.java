package com.heytap.cdo.component.h;

import com.heytap.cdo.component.registry.ServiceRegistry;

/**
 * Short name the generated service inits use for ServiceRegistry.register.
 */
public final class e {
    private e() {
    }

    public static void a(Class<?> serviceClass, String key, Class<?> implClass, boolean singleton) {
        ServiceRegistry.register(serviceClass, key, implClass, singleton);
    }
}
