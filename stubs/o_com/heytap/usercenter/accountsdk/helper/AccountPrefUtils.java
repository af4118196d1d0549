/*
 * Stand-in for the sign-in SDK's preference helper (outside code): keeps each cached basic user
 * info under its key in the app's preferences, as JSON.
 */
package o_com.heytap.usercenter.accountsdk.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import o_com.heytap.usercenter.accountsdk.model.BasicUserInfo;

/**
 * Stores BasicUserInfo as Gson JSON in private preferences; reads give null on null context,
 * missing key or bad JSON.
 */
public final class AccountPrefUtils {
    private static final String PREFS = "usercenter_basic_user_info";
    private static final Gson GSON = new Gson();

    private AccountPrefUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static BasicUserInfo getUserInfo(Context context, String key) {
        SharedPreferences sp = prefs(context);
        String json = sp == null ? null : sp.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, BasicUserInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void saveUserInfo(Context context, String key, BasicUserInfo info) {
        SharedPreferences sp = prefs(context);
        if (sp != null && info != null) {
            sp.edit().putString(key, GSON.toJson(info)).apply();
        }
    }
}
