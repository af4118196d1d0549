package com.nearme.gamecenter.sdk.framework.architecture;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Gives a screen its view models: one instance per class, kept in the screen's ViewModelStore and
 * made with the class's no-argument constructor the first time it is asked for.
 */
public final class ViewModelFactory {
    private static final String KEY_PREFIX = "gcsdk.ViewModelFactory:";

    private final ViewModelStore store;

    private ViewModelFactory(ViewModelStore store) {
        this.store = store;
    }

    public static ViewModelFactory of(ViewModelStoreOwner owner) {
        return new ViewModelFactory(owner.getViewModelStore());
    }

    public static ViewModelFactory from(ViewModelStoreOwner owner) {
        return of(owner);
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(Class<T> modelClass) {
        String key = KEY_PREFIX + modelClass.getName();
        ViewModel existing = store.get(key);
        if (modelClass.isInstance(existing)) {
            return (T) existing;
        }
        try {
            T created = modelClass.getDeclaredConstructor().newInstance();
            store.put(key, created);
            return created;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot create an instance of " + modelClass, e);
        }
    }
}
