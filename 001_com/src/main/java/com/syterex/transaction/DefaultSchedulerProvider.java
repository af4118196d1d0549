/*
 * Supplies one lazily created scheduler: the first getScheduler call builds it and later calls
 * return the same instance.
 */
package com.syterex.transaction;

/**
 * Provider for the generic purpose default scheduler
 */
public class DefaultSchedulerProvider implements SchedulerProvider {
    private com.nearme.scheduler.c scheduler;

    protected DefaultSchedulerProvider() {
    }

    @Override
    public com.nearme.scheduler.c getScheduler() {
        if (scheduler == null) {
            scheduler = new com.nearme.scheduler.a.a_2();
        }
        return scheduler;
    }
}
