/*
 * Keeps a JSONObject as its string form under "superProperties" and parses it back when loading.
 */
package cn.belnoro.android.prefs;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Future;

/**
 * Properties attached to every event, kept as JSON text.
 */
class SuperPropertiesValue extends PrefValue<JSONObject> {

    SuperPropertiesValue(Future<SharedPreferences> prefsFuture) {
        super(prefsFuture, "superProperties");
    }

    @Override
    JSONObject defaultValue() {
        return new JSONObject();
    }

    @Override
    void writeValue(SharedPreferences.Editor editor, JSONObject aValue) {
        // A null object is written as a null string, which the preferences editor treats the same
        // as removing the key.
        editor.putString(key, aValue == null ? null : aValue.toString());
        editor.apply();
    }

    @Override
    void loadValue(SharedPreferences prefs) {
        String stored = prefs.getString(key, null);
        // A missing key becomes a new empty JSONObject, passed through setValue.
        if (stored == null) {
            setValue(defaultValue());
        } else {
            try {
                value = new JSONObject(stored);
            } catch (JSONException e) {
                setValue(defaultValue());
            }
        }
    }
}
