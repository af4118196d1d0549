/*
 * Hands out TaskExecutor's executor each time it is asked, so work sent here shares that one pool.
 */
package com.nearme.gamecenter.sdk.base.utils;

import com.nearme.gamecenter.sdk.base.executor.TaskExecutor;

import java.util.concurrent.ExecutorService;

/**
 * The shared background pool (TaskExecutor's).
 */
public final class ThreadPoolHolder {

    private ThreadPoolHolder() {
    }

    public static ExecutorService getExecutor() {
        return TaskExecutor.executor;
    }
}
