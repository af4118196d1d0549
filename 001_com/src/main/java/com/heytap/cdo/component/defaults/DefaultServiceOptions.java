package com.heytap.cdo.component.defaults;

import com.heytap.cdo.component.registry.ServiceOptions;

/**
 * Lookups that keep the singleton flag each implementation was registered with.
 */
public final class DefaultServiceOptions implements ServiceOptions {
    private static final DefaultServiceOptions INSTANCE = new DefaultServiceOptions();

    private DefaultServiceOptions() {
    }

    public static DefaultServiceOptions instance() {
        return INSTANCE;
    }

    @Override
    public boolean newInstance() {
        return false;
    }
}
