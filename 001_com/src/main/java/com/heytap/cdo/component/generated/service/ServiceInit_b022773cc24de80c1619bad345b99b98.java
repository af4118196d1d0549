package com.heytap.cdo.component.generated.service;

import com.heytap.cdo.component.registry.ServiceRegistry;

public class ServiceInit_b022773cc24de80c1619bad345b99b98 {
    // Registers the generated URI annotation initializer as an implementation of the service interface.
    public static void init() {
        // The string repeats the full name of the class passed next; rename both together.
        ServiceRegistry.register(com.heytap.cdo.component.b.UriAnnotationInit.class, "com.heytap.cdo.component.generated.UriAnnotationInit_cf53fb8f3d742b1d8a9505965e9acacc", com.heytap.cdo.component.generated.UriAnnotationInit_cf53fb8f3d742b1d8a9505965e9acacc.class, false);
    }
}
