/*
 * Caches one string preference entry and keeps it in step with a SharedPreferences file that
 * arrives through a Future. getValue loads from the file lazily, and setValue updates the cache
 * first and then writes. Both lock on the shared future, so the holders of one store take turns.
 */
package cn.belnoro.android.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

abstract class PrefValue<T> {
    final String key;
    private final Future<SharedPreferences> prefsFuture;
    protected T value;

    PrefValue(Future<SharedPreferences> prefsFuture, String key) {
        this.prefsFuture = prefsFuture;
        this.key = key;
    }

    /**
     * With this null default, a missing entry leads to putString(key, null), which the Android
     * editor treats as removing the key.
     */
    T defaultValue() {
        return null;
    }

    /**
     * The cast holds only for String values. A holder whose T is another type would throw here
     * unless it overrides this method.
     */
    void writeValue(SharedPreferences.Editor editor, T aValue) {
        String stringValue = (String) aValue;
        editor.putString(key, stringValue);
        editor.apply();
    }

    void loadValue(SharedPreferences prefs) {
        String storedValue = prefs.getString(key, null);
        if (storedValue == null) {
            // Writing the default through setValue also stores it in the file. With a null default
            // the cache stays null, so every later getValue reads the file again.
            setValue(defaultValue());
        } else {
            value = (T) storedValue;
        }
    }

    public void setValue(T aValue) {
        value = aValue;
        // getValue already holds this lock when loadValue calls setValue; Java monitors are
        // re-entrant, so this does not deadlock.
        synchronized (prefsFuture) {
            SharedPreferences.Editor spe = getEditor();
            if (spe != null) {
                writeValue(spe, value);
            }
        }
    }

    public T getValue() {
        // Only a null cache triggers a read. After that the cached value is returned, and changes
        // made to the file by other code are not picked up.
        if (value == null) {
            synchronized (prefsFuture) {
                SharedPreferences prefs = null;
                try {
                    // get blocks until the file has loaded. If loading is interrupted or fails,
                    // the trace is printed and the cached value is returned unchanged.
                    prefs = prefsFuture.get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                if (prefs != null) {
                    loadValue(prefs);
                }
            }
        }
        return value;
    }

    private SharedPreferences.Editor getEditor() {
        SharedPreferences prefs = null;
        try {
            prefs = prefsFuture.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // A null editor makes setValue change only the in-memory value.
        return prefs != null ? prefs.edit() : null;
    }
}
