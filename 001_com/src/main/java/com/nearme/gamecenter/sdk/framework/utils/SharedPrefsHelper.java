/*
 * Singleton wrapper around Android SharedPreferences that reads and writes values in two files: a
 * fixed default file and a user file whose name may carry a ScreenUtil prefix. Overloads with an
 * isGlobal flag send true to the user file and false to the default file; overloads without the
 * flag always use the user file. Opened SharedPreferences are cached per file name, and the
 * application context is refreshed from PluginAppUtils on each lookup. Writes use apply(), so they
 * return before the data reaches disk.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.executor.TaskExecutor;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SharedPrefsHelper {

    /**
     * Keyed by file name. A prefix change in getUserPrefs opens and caches a new entry, and the
     * old one stays cached.
     */
    private Map<String, SharedPreferences> prefsCache = new ConcurrentHashMap<>();

    /**
     * Only ever overwritten with non-null values, so a later null from PluginAppUtils keeps the
     * previous context.
     */
    private static Context appContext;

    private static SharedPrefsHelper instance = null;

    /**
     * Keeps the application context rather than the one passed in. The passed context must be
     * non-null.
     */
    private SharedPrefsHelper(Context context) {
        SharedPrefsHelper.setAppContext(context.getApplicationContext());
    }

    private static void setAppContext(Context context) {
        if (context != null) {
            appContext = context;
        }
    }

    /**
     * Not synchronized, unlike init. It needs appContext or a current application from
     * PluginAppUtils before the first call.
     */
    public static SharedPrefsHelper getInstance() {
        if (instance == null) {
            if (appContext == null) {
                PluginAppUtils instance = PluginAppUtils.INSTANCE;
                setAppContext(instance.getCurApplication());
            }
            instance = new SharedPrefsHelper(appContext);
        }
        return instance;
    }

    /**
     * 使用指定 Context 初始化单例
     *
     * @param context
     */
    public synchronized static SharedPrefsHelper init(Context context) {
        // If getInstance or an earlier init already created the instance, it is returned unchanged
        // and the context passed here is ignored.
        if (instance == null) {
            instance = new SharedPrefsHelper(context);
            GameLogger.logDebug("SPUtil", "init SP");
        }
        return instance;
    }

    private SharedPreferences getDefaultPrefs() {
        return this.getPrefs("com.nearme.gamecenter.open");
    }

    private SharedPreferences getPrefs(String prefName) {

        // Runs on every lookup, so the current application replaces any earlier context whenever
        // PluginAppUtils returns one.
        setAppContext(PluginAppUtils.INSTANCE.getCurApplication());

        // With no context and no cached entry this returns null. Every caller then skips the write
        // or returns its fallback.
        if (prefsCache.get(prefName) == null && appContext != null) {
            SharedPreferences sp = appContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            prefsCache.put(prefName, sp);
            return sp;
        }
        return prefsCache.get(prefName);
    }

    public void putBoolean(String key, boolean value, boolean isGlobal) {
        if (isGlobal) {
            putBoolean(key, value);
        } else {
            SharedPreferences sp = getDefaultPrefs();
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(key, value);
                editor.apply();
            }
        }
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences sp = getUserPrefs();
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue, boolean isGlobal) {
        if (isGlobal) {
            return getBoolean(key, defaultValue);
        }

        SharedPreferences sp = getDefaultPrefs();
        if (sp != null) {
            return sp.getBoolean(key, defaultValue);
        }

        // The fallback is false even when defaultValue is true, because it is reached only without
        // any SharedPreferences.
        return false;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sp = getUserPrefs();
        if (sp != null) {
            return sp.getBoolean(key, defaultValue);
        }

        return false;
    }

    public void putString(String key, String value, boolean isGlobal) {
        if (isGlobal) {
            putString(key, value);
        } else {
            SharedPreferences sp = getDefaultPrefs();
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(key, value);
                editor.apply();
            }
        }
    }

    public void putString(String key, String value) {
        SharedPreferences preferences = getUserPrefs();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    public String getString(String key, boolean isGlobal) {
        if (isGlobal) {
            return getString(key);
        }

        SharedPreferences sp = getDefaultPrefs();
        if (sp != null) {
            // A missing key gives null in both files, as does a missing SharedPreferences.
            return sp.getString(key, null);
        }

        return null;
    }

    public String getString(String key) {
        SharedPreferences preferences = getUserPrefs();
        if (preferences != null) {
            return preferences.getString(key, null);
        }
        return null;
    }

    public void putLong(String key, long value) {
        SharedPreferences sp = getUserPrefs();
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(key, value);
            editor.apply();
        }
    }

    public long getLong(String key) {
        SharedPreferences sp = getUserPrefs();
        if (sp != null) {
            // -1 stands for a missing key and also for no SharedPreferences, so a stored -1 cannot
            // be told apart from either.
            return sp.getLong(key, -1L);
        }

        return -1L;
    }

    public void putInt(String key, int value, boolean isGlobal) {
        if (isGlobal) {
            putInt(key, value);
        } else {
            SharedPreferences sp = getDefaultPrefs();
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt(key, value);
                editor.apply();
            }
        }
    }

    public void putInt(String key, int value) {
        SharedPreferences sp = getUserPrefs();
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public int getInt(String key) {

        SharedPreferences sp = getUserPrefs();
        if (sp != null) {
            return sp.getInt(key, -1);
        }

        return -1;
    }

    public void remove(String key){
        SharedPreferences sp = getUserPrefs();
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            editor.apply();
        }
    }

    public int getInt(String key, int defaultValue, boolean isGlobal) {
        if (isGlobal) {
            return getInt(key, defaultValue);
        }

        SharedPreferences sp = getDefaultPrefs();
        if (sp != null) {
            return sp.getInt(key, defaultValue);
        }

        // As with getBoolean, the fallback without SharedPreferences is -1, not defaultValue.
        return -1;
    }

    public int getInt(String key, int defaultValue) {

        SharedPreferences sp = getUserPrefs();
        if (sp != null) {
            return sp.getInt(key, defaultValue);
        }

        return -1;
    }

    /**
     * When SdkUtil.isFeatureEnabled() is false, the file name gets the ScreenUtil prefix. For
     * example, the prefix "abc" gives "abc_com.nearme.gamecenter.open". A change in the prefix
     * switches to a different file.
     */
    private SharedPreferences getUserPrefs() {
        String key = "com.nearme.gamecenter.open";

        if (!SdkUtil.isFeatureEnabled()) {
            key = ScreenUtil.getUserPrefsPrefix() + "_" + key;
        }

        return this.getPrefs(key);
    }

    public void trimPrefixKeysAsync(String prefix, List<String> keyList) {
        // Runs trimPrefixKeys on TaskExecutor and returns at once. keyList is read later on that
        // thread, so callers must not change it meanwhile.
        TaskExecutor.INSTANCE.execute(() -> {
            trimPrefixKeys(prefix, keyList);
        });
    }

    /**
     * Counts user-file keys that start with prefix. Only when more than 1000 match does it remove
     * the keys listed in keyList, with one apply() per key. For example, 1001 matching keys and a
     * list of 50 remove exactly those 50.
     */
    private void trimPrefixKeys(String prefix, List keyList) {
        try {
            SharedPreferences sharedPreferences = getUserPrefs();
            if (sharedPreferences != null) {
                Set<String> allKeys = sharedPreferences.getAll().keySet();
                List<String> keys = new ArrayList<>();
                Iterator<String> iterator = allKeys.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (key.startsWith(prefix)) {
                        keys.add(key);
                    }
                }
                if (keys.size() > 1000) {
                    Iterator<String> removeIt = keyList.iterator();
                    while (removeIt.hasNext()) {
                        remove(removeIt.next());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and the remaining removals are skipped.
            ExceptionLogger.log(e);
        }

    }
}
