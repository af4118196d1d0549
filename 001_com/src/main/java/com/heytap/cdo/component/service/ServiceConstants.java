package com.heytap.cdo.component.service;

/**
 * Key conventions of the service registry.
 */
public final class ServiceConstants {
    public static final String DEFAULT_KEY = "default_service_key";
    /** Appended to a key to name a mock implementation. */
    public static final String MOCK_KEY_SUFFIX = "_mock";

    private ServiceConstants() {
    }
}
