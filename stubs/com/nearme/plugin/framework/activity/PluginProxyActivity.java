/*
 * Stand-in for the host's plug-in framework, which loads this plug-in into the game process and is
 * not rebuilt here. It lets the project's code run as an ordinary Android app: plug-in activities,
 * fragments, receivers and services are plain Android components.
 */
package com.nearme.plugin.framework.activity;

import android.app.Activity;

/**
 * The host Activity that hosts a plug-in screen; getPlugin returns the screen it hosts. Here a
 * plug-in screen is its own Activity, so it is its own host (see PluginActivity.onCreate).
 */
public class PluginProxyActivity extends Activity {
    private PluginActivity plugin;

    public PluginActivity getPlugin() {
        return plugin;
    }

    protected void setPlugin(PluginActivity plugin) {
        this.plugin = plugin;
    }
}
