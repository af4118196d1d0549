/*
 * Integer flush size kept under "flushSize"; its default comes from the constructor instead of a
 * constant.
 */
package cn.belnoro.android.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

class FlushSizeValue extends PrefValue<Integer> {

    /**
     * Used both as defaultValue and as the fallback for getInt, so the two always agree.
     */
    private final int defaultSetting;

    FlushSizeValue(Future<SharedPreferences> prefsFuture, int defaultSetting) {
        super(prefsFuture, "flushSize");
        this.defaultSetting = defaultSetting;
    }

    @Override
    Integer defaultValue() {
        return defaultSetting;
    }

    @Override
    void writeValue(SharedPreferences.Editor editor, Integer aValue) {
        editor.putInt(key, aValue);
        editor.apply();
    }

    @Override
    void loadValue(SharedPreferences prefs) {
        if (prefs.contains(key)) {
            value = prefs.getInt(key, defaultSetting);
        } else {
            // A missing key takes the constructor default through setValue; for example, built
            // with 50 and with nothing stored, the value becomes 50.
            setValue(defaultValue());
        }
    }
}
