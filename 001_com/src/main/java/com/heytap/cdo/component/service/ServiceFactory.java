package com.heytap.cdo.component.service;

/**
 * Builds a service implementation instead of the registry's own construction.
 */
public interface ServiceFactory<T> {
    T create(Class<? extends T> implClass) throws Exception;
}
