/*
 * Runs tasks one at a time, in the order submitted, on one daemon thread that the whole process
 * shares through static state.
 */
package com.nearme.gamecenter.sdk.base.threadpool.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A single background thread for small bookkeeping tasks, run in the order given.
 */
public final class GameExecutor {
    private static final AtomicInteger COUNT = new AtomicInteger();
    /**
     * Threads are named GameExecutor- plus a counter, which only passes 1 if the single worker
     * dies and the executor replaces it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "GameExecutor-" + COUNT.incrementAndGet());
            // As a daemon thread, it does not keep the process alive while tasks are still queued.
            t.setDaemon(true);
            return t;
        }
    });

    private GameExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
