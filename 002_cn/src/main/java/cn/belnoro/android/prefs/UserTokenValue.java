/*
 * String value kept under the preference key "userToken", with no loading or default of its own.
 */
package cn.belnoro.android.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

class UserTokenValue extends PrefValue<String> {

    UserTokenValue(Future<SharedPreferences> prefsFuture) {
        super(prefsFuture, "userToken");
    }
}
