package com.heytap.cdo.component.registry;

/**
 * How a service lookup treats singletons: newInstance() true builds a fresh object even for an
 * implementation registered as a singleton.
 */
public interface ServiceOptions {
    boolean newInstance();
}
