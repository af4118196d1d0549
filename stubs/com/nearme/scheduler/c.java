/*
 * Stand-in for the outside scheduler library: a scheduler hands out workers (a()); a worker runs
 * tasks now or after a delay and is released with a() once its task has run (b() tells whether it
 * has been released).
 */
package com.nearme.scheduler;

import java.util.concurrent.TimeUnit;

public interface c {

    a_2 a();

    interface a_2 {
        b a(Runnable task);

        b a(Runnable task, long delay, TimeUnit unit);

        /** Releases the worker. */
        void a();

        /** Whether the worker has been released. */
        boolean b();
    }
}
