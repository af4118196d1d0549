/*
 * Long value kept under "lastInstallTime", read with getLong and written with putLong.
 */
package cn.belnoro.android.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * Time (epoch millis) the install was last recorded; 0 until set.
 */
class LastInstallValue extends PrefValue<Long> {

    LastInstallValue(Future<SharedPreferences> prefsFuture) {
        super(prefsFuture, "lastInstallTime");
    }

    @Override
    Long defaultValue() {
        return 0L;
    }

    @Override
    void writeValue(SharedPreferences.Editor editor, Long aValue) {
        editor.putLong(key, aValue);
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    @Override
    void loadValue(SharedPreferences prefs) {
        if (prefs.contains(key)) {
            value = prefs.getLong(key, 0L);
        } else {
            // With no stored time, 0 goes through setValue instead of a plain assignment, unlike
            // the stored branch above.
            setValue(defaultValue());
        }
    }
}
