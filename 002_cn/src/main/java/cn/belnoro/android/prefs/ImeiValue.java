/*
 * String value kept under the preference key "imei", with no loading or default of its own.
 */
package cn.belnoro.android.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

class ImeiValue extends PrefValue<String> {

    ImeiValue(Future<SharedPreferences> prefsFuture) {
        super(prefsFuture, "imei");
    }
}
