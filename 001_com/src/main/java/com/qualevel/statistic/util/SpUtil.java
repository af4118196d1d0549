/*
 * Static helpers that read and write typed values in the app's default SharedPreferences. Every
 * helper fetches the preferences again through getSharedPreference, and the setters save with
 * apply. Getters fall back to false or 0 unless a default is given. The one named key records when
 * the clear-db-file task last ran, stored as a long.
 */
package com.qualevel.statistic.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

public class SpUtil {

    /**
     * Shared by the setter and getter below; changing it leaves previously stored times under the
     * old key, where the getter no longer finds them.
     */
    public static final String KEY_EXECUTE_CLEAR_DB_FILE_TASK = "key_execute_clear_db_file_task";


    //记录执行清理db文件任务的时间
    public static void setExecuteClearDbFileTaskTime(Context context, long time) {
        setLong(context, KEY_EXECUTE_CLEAR_DB_FILE_TASK, time);
    }
    //获取执行清理db文件任务的时间，默认值是0
    public static long getExecuteClearDbFileTaskTime(Context context) {
        return getLong(context, KEY_EXECUTE_CLEAR_DB_FILE_TASK, 0);
    }


    public static SharedPreferences getSharedPreference(Context context) {
        // Every helper goes through this, so all keys live in the single default preferences file
        // of the app package.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk asynchronously, so a getter called right
        // after sees the new value even before it is saved.
        getSharedPreference(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return getSharedPreference(context).getBoolean(key, def);
    }

    public static void setInt(Context context, String key, int value) {
        getSharedPreference(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int def) {
        return getSharedPreference(context).getInt(key, def);
    }

    public static void setLong(Context context, String key, long value) {
        getSharedPreference(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0);
    }

    public static long getLong(Context context, String key, long def) {
        return getSharedPreference(context).getLong(key, def);
    }

    public static void setString(Context context, String key, String value) {
        getSharedPreference(context).edit().putString(key, value).apply();
    }

    public static void setStringSet(Context context, String key, Set<String> value) {
        getSharedPreference(context).edit().putStringSet(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String def) {
        return getSharedPreference(context).getString(key, def);
    }

    public static HashSet<String> getStringSet(Context context, String key, Set<String> def) {
        // The cast throws ClassCastException if the stored set or def is some other Set type. A
        // missing key with a null def returns null.
        return (HashSet<String>) getSharedPreference(context).getStringSet(key, def);
    }

}
