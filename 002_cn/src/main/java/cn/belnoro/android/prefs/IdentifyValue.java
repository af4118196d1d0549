/*
 * String value kept under the preference key "identifyID", with no loading or default of its own.
 */
package cn.belnoro.android.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

class IdentifyValue extends PrefValue<String> {

    IdentifyValue(Future<SharedPreferences> prefsFuture) {
        super(prefsFuture, "identifyID");
    }
}
