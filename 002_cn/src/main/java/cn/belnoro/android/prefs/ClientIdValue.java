/*
 * String value kept under the preference key "clientID", with no loading or default of its own.
 */
package cn.belnoro.android.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

class ClientIdValue extends PrefValue<String> {

    ClientIdValue(Future<SharedPreferences> prefsFuture) {
        super(prefsFuture, "clientID");
    }
}
