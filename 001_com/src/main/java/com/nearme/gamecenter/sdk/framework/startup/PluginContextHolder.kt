package com.nearme.gamecenter.sdk.framework.startup

import android.content.Context

/**
 * Holds the plug-in's context once the init chain has it.
 */
object PluginContextHolder {

    @Volatile
    var context: Context? = null
        private set

    @JvmStatic
    fun init(pluginContext: Context?) {
        if (pluginContext != null) {
            context = pluginContext
        }
    }
}
