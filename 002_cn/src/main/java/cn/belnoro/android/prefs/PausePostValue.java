/*
 * Boolean flag kept under "pausePostFlag"; it is false until something stores true.
 */
package cn.belnoro.android.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

class PausePostValue extends PrefValue<Boolean> {

    PausePostValue(Future<SharedPreferences> prefsFuture) {
        super(prefsFuture, "pausePostFlag");
    }

    @Override
    Boolean defaultValue() {
        return false;
    }

    @Override
    void writeValue(SharedPreferences.Editor editor, Boolean aValue) {
        editor.putBoolean(key, aValue);
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    @Override
    void loadValue(SharedPreferences prefs) {
        // A stored value is assigned directly, while a missing key goes through setValue with
        // false.
        if (prefs.contains(key)) {
            value = prefs.getBoolean(key, false);
        } else {
            setValue(defaultValue());
        }
    }
}
