/*
 * Stand-in for the outside scheduler library: the default scheduler, running tasks on a shared
 * pool of background threads.
 */
package com.nearme.scheduler.a;

import com.nearme.scheduler.b;
import com.nearme.scheduler.c;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class a_2 implements c {
    private static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(4, new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "scheduler-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    @Override
    public c.a_2 a() {
        return new Worker();
    }

    private static final class Worker implements c.a_2 {
        private volatile boolean released;

        @Override
        public b a(Runnable task) {
            return new Task(POOL.submit(task));
        }

        @Override
        public b a(Runnable task, long delay, TimeUnit unit) {
            return new Task(POOL.schedule(task, delay, unit));
        }

        @Override
        public void a() {
            released = true;
        }

        @Override
        public boolean b() {
            return released;
        }
    }

    private static final class Task implements b {
        final java.util.concurrent.Future<?> future;

        Task(java.util.concurrent.Future<?> future) {
            this.future = future;
        }
    }
}
