/*
 * Boolean flag kept under "deviceInfoUploadSuccess"; it is false until something stores true.
 */
package cn.belnoro.android.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

class DeviceInfoUploadSuccessValue extends PrefValue<Boolean> {

    DeviceInfoUploadSuccessValue(Future<SharedPreferences> prefsFuture) {
        super(prefsFuture, "deviceInfoUploadSuccess");
    }

    @Override
    Boolean defaultValue() {
        return false;
    }

    @Override
    void writeValue(SharedPreferences.Editor editor, Boolean aValue) {
        editor.putBoolean(key, aValue);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    @Override
    void loadValue(SharedPreferences prefs) {
        // A stored value is assigned directly, while a missing key goes through setValue with
        // false instead of a plain assignment.
        if (prefs.contains(key)) {
            value = prefs.getBoolean(key, false);
        } else {
            setValue(defaultValue());
        }
    }
}
