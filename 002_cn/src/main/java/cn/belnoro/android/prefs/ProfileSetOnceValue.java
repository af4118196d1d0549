/*
 * Boolean flag kept under "profileSetOnceProceed"; it is false until something stores true.
 */
package cn.belnoro.android.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

class ProfileSetOnceValue extends PrefValue<Boolean> {

    ProfileSetOnceValue(Future<SharedPreferences> prefsFuture) {
        super(prefsFuture, "profileSetOnceProceed");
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
