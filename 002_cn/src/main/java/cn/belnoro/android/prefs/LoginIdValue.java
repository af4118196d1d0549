/*
 * String value kept under the preference key "loginID", with no loading or default of its own.
 */
package cn.belnoro.android.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

class LoginIdValue extends PrefValue<String> {

    LoginIdValue(Future<SharedPreferences> prefsFuture) {
        super(prefsFuture, "loginID");
    }
}
