/*
 * String value kept under the preference key "deviceID", with no loading or default of its own.
 */
package cn.belnoro.android.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

class DeviceIdValue extends PrefValue<String> {

    DeviceIdValue(Future<SharedPreferences> prefsFuture) {
        super(prefsFuture, "deviceID");
    }
}
