package cn.belnoro.android.prefs;

import android.content.SharedPreferences;

import java.util.UUID;
import java.util.concurrent.Future;

/**
 * A random id made once per install: the first read stores a new UUID, later reads keep it.
 */
class RandomIdValue extends PrefValue<String> {

    RandomIdValue(Future<SharedPreferences> prefsFuture) {
        super(prefsFuture, "randomID");
    }

    @Override
    String defaultValue() {
        return UUID.randomUUID().toString();
    }
}
