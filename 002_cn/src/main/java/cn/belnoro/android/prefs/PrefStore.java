/*
 * Base class for keyed preference stores. It asks SharedPreferencesLoader for a named preferences
 * file as a Future and lets subclasses build holders over that future in initStores. getValue and
 * setValue then forward to whichever holder findHolder returns.
 */
package cn.belnoro.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cn.belnoro.android.SharedPreferencesLoader;

import java.util.concurrent.Future;

public abstract class PrefStore {

    protected Future<SharedPreferences> prefsFuture;
    protected SharedPreferencesLoader prefsManager;

    public PrefStore(Context context, String name) {
        this.prefsManager = new SharedPreferencesLoader();
        this.prefsFuture = prefsManager.loadPreferences(context, name);
        // This call runs before the subclass constructor body, so initStores may rely only on
        // prefsFuture and prefsManager, which are assigned just above.
        initStores();
    }

    protected abstract void initStores();

    protected abstract <T> PrefValue<T> findHolder(PrefKey key);

    public <T> T getValue(PrefKey key) {
        PrefValue<T> prefValue = findHolder(key);
        // An unknown key gives null, and setValue below drops the write without any error.
        return prefValue != null ? prefValue.getValue() : null;
    }

    public <T> void setValue(PrefKey key, T value) {
        PrefValue<T> prefValue = findHolder(key);
        if (prefValue != null) {
            prefValue.setValue(value);
        }
    }
}
