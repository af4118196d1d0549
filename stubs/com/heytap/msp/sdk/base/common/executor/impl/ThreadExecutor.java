/*
 * Stand-in for the MSP SDK's background executor (outside code).
 */
package com.heytap.msp.sdk.base.common.executor.impl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadExecutor {
    private static final ThreadExecutor INSTANCE = new ThreadExecutor();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "msp-executor");
        t.setDaemon(true);
        return t;
    });

    public static ThreadExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
