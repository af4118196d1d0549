/*
 * Stand-in for the host's plug-in framework, which loads this plug-in into the game process and is
 * not rebuilt here. It lets the project's code run as an ordinary Android app.
 */
package com.nearme.plugin.framework;

import android.content.Context;
import android.content.SharedPreferences;

/** The host's record of which plug-in version to load next. */
public final class PluginFrameworkVersionSpUtils {
    private static PluginFrameworkVersionSpUtils instance;
    private final SharedPreferences prefs;

    private PluginFrameworkVersionSpUtils(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("plugin_framework_version", Context.MODE_PRIVATE);
    }

    public static synchronized PluginFrameworkVersionSpUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PluginFrameworkVersionSpUtils(context);
        }
        return instance;
    }

    public void saveUpdateVersion(String pluginKey, int version) {
        prefs.edit().putInt(pluginKey, version).apply();
    }
}
