/*
 * Stand-in for the sign-in tools' background executor (outside code).
 */
package com.platform.usercenter.tools.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    private static final ExecutorService WORK = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "uc-work");
        t.setDaemon(true);
        return t;
    });

    private BackgroundExecutor() {
    }

    public static Executor getWorkExecutor() {
        return WORK;
    }
}
