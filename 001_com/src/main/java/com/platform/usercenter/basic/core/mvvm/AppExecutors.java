/*
 * Supplies one lazily created, process-wide pair of executors: a single background thread that
 * runs disk tasks one at a time in order, and one that posts tasks to the Android main looper.
 */
package com.platform.usercenter.basic.core.mvvm;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The threads the mvvm helpers work on: one for disk work, and the main thread.
 */
public final class AppExecutors {

    /**
     * volatile makes the instance written inside the lock visible to threads that read it in the
     * unlocked first check.
     */
    private static volatile AppExecutors instance;

    private final Executor diskIO;
    private final Executor mainThread;

    private AppExecutors() {
        diskIO = Executors.newSingleThreadExecutor();
        final Handler handler = new Handler(Looper.getMainLooper());
        // Each execute call posts the Runnable to the main looper's queue, so it runs later on the
        // main thread, even when called from that thread.
        mainThread = handler::post;
    }

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                // The second check stops two threads that both passed the first check from
                // building two instances.
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor mainThread() {
        return mainThread;
    }
}
