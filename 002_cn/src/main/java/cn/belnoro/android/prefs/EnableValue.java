/*
 * Boolean flag kept under "enableFlag"; unlike the other flags, its default is true.
 */
package cn.belnoro.android.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

class EnableValue extends PrefValue<Boolean> {

    EnableValue(Future<SharedPreferences> prefsFuture) {
        super(prefsFuture, "enableFlag");
    }

    @Override
    Boolean defaultValue() {
        return true;
    }

    @Override
    void writeValue(SharedPreferences.Editor editor, Boolean aValue) {
        editor.putBoolean(key, aValue);
        editor.apply();
    }

    @Override
    void loadValue(SharedPreferences prefs) {
        if (prefs.contains(key)) {
            // The true fallback matches defaultValue, so the two cannot disagree if getBoolean
            // falls back.
            value = prefs.getBoolean(key, true);
        } else {
            // A missing key goes through setValue with true rather than a plain assignment.
            setValue(defaultValue());
        }
    }
}
