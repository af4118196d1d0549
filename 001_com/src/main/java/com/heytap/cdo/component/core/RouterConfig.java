package com.heytap.cdo.component.core;

/**
 * Settings UriRouter.init applies: logging, and whether a missing service interface gets an
 * empty dynamic proxy instead of null.
 */
public class RouterConfig {
    public RouterLog.Logger logger;
    public boolean enableLog;
    public boolean enableDebug;
    public boolean dynamicProxyEnabled;
    public EmptyServiceListener emptyServiceListener;

    public interface EmptyServiceListener {
        void onEmptyServiceCreate(Class<?> serviceClass, String key);
    }
}
