package com.platform.usercenter.basic.core.mvvm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one load a key at a time: while a load under a key is still loading, a second one under
 * the same key gets the running load's result instead.
 */
public class ProtocolHelper {

    private final Map<String, LiveData<?>> running = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <T> LiveData<Resource<T>> runIfNotRunning(final String key, final LiveData<Resource<T>> resource) {
        LiveData<?> current = running.get(key);
        if (current != null) {
            return (LiveData<Resource<T>>) current;
        }
        final MediatorLiveData<Resource<T>> tracked = new MediatorLiveData<>();
        tracked.addSource(resource, value -> {
            if (value != null && value.status != Resource.Status.LOADING) {
                synchronized (ProtocolHelper.this) {
                    if (running.get(key) == tracked) {
                        running.remove(key);
                    }
                }
            }
            tracked.setValue(value);
        });
        running.put(key, tracked);
        return tracked;
    }
}
