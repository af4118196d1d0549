/*
 * String value kept under the preference key "oaid", with no loading or default of its own.
 */
package cn.belnoro.android.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

class OaidValue extends PrefValue<String> {

    OaidValue(Future<SharedPreferences> prefsFuture) {
        super(prefsFuture, "oaid");
    }
}
