/*
 * Computes a value on an executor, by default the shared disk thread, and publishes it through a
 * MutableLiveData each time that LiveData becomes active. Two flags coordinate the work: invalid
 * marks that a new value is needed, and computing lets only one run call compute at a time.
 */
package com.platform.usercenter.basic.core.mvvm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A LiveData whose value is computed on the disk thread when it first gets an active observer.
 *
 * @param <T> value type
 */
public abstract class ComputableLiveData<T> {

    private final Executor executor;
    private final MutableLiveData<T> liveData;
    /**
     * invalid starts true, so the first activation computes. Once it is cleared, later activations
     * post nothing unless it is set true again.
     */
    private final AtomicBoolean invalid = new AtomicBoolean(true);
    private final AtomicBoolean computing = new AtomicBoolean(false);

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            boolean computed;
            // The outer loop retries when invalid became true just after computing was released,
            // because a concurrent run would have failed its compareAndSet and skipped that work.
            do {
                computed = false;
                if (computing.compareAndSet(false, true)) {
                    try {
                        T value = null;
                        // The loop repeats while invalid is true, so several invalidations during
                        // one compute give a single final value, and only the last value computed
                        // is posted.
                        while (invalid.compareAndSet(true, false)) {
                            computed = true;
                            value = compute();
                        }
                        if (computed) {
                            // postValue is used because this code runs on the executor thread, not
                            // the main thread.
                            liveData.postValue(value);
                        }
                    } finally {
                        // Clearing computing in finally stops a compute that throws from blocking
                        // every later run.
                        computing.set(false);
                    }
                }
            } while (computed && invalid.get());
        }
    };

    public ComputableLiveData() {
        this(AppExecutors.getInstance().diskIO());
    }

    public ComputableLiveData(Executor executor) {
        this.executor = executor;
        this.liveData = new MutableLiveData<T>() {
            @Override
            protected void onActive() {
                // onActive runs on the main thread when the observer count goes from zero to one,
                // so the work is queued on the executor instead of running inline.
                ComputableLiveData.this.executor.execute(refreshRunnable);
            }
        };
    }

    public LiveData<T> getLiveData() {
        return liveData;
    }

    protected abstract T compute();
}
