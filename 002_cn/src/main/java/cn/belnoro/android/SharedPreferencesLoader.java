/*
 * Runs getSharedPreferences on a background thread and returns a future right away, so the disk
 * read does not block the caller; the preference value classes take such a future.
 */
package cn.belnoro.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Loads preference files off the calling thread; readers wait on the returned future.
 */
public class SharedPreferencesLoader {

    /**
     * A single worker thread, so loads run one at a time in the order they were submitted.
     */
    private final ExecutorService loader = Executors.newSingleThreadExecutor();

    public Future<SharedPreferences> loadPreferences(final Context context, final String name) {
        FutureTask<SharedPreferences> task = new FutureTask<>(new Callable<SharedPreferences>() {
            @Override
            public SharedPreferences call() {
                return context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
        });
        // The task runs later on the worker; a caller blocks only when it calls get on the
        // returned future.
        loader.execute(task);
        return task;
    }
}
