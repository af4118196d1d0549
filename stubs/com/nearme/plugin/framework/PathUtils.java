/*
 * Stand-in for the host's plug-in framework, which loads this plug-in into the game process and is
 * not rebuilt here. It lets the project's code run as an ordinary Android app.
 */
package com.nearme.plugin.framework;

import android.content.Context;

import java.io.File;

/** Where the host keeps installed plug-ins and their pending updates. */
public final class PathUtils {
    private PathUtils() {
    }

    public static String getPluginInstallPath(Context context, String pluginId) {
        return new File(context.getDir("plugins", Context.MODE_PRIVATE), pluginId + ".apk").getAbsolutePath();
    }

    public static String getPluginUpdatePath(Context context, String pluginId, int verCode) {
        return new File(context.getDir("plugin_updates", Context.MODE_PRIVATE), pluginId + "_" + verCode)
                .getAbsolutePath();
    }
}
