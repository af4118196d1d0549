package com.nearme.game.hook.plugin

import android.content.Context
import com.nearme.game.hook.plugin.loader.ClassLoaderHolder
import dalvik.system.DexClassLoader
import java.io.File

/**
 * Loads the plug-in apk at pluginPath into a DexClassLoader whose parent is this class's loader,
 * and keeps it in ClassLoaderHolder. Gives null when there is no apk at that path.
 */
object PluginLoader {

    @JvmStatic
    fun loadPlugin(context: Context, pluginPath: String): ClassLoader? {
        if (pluginPath.isEmpty() || !File(pluginPath).exists()) {
            return null
        }
        val optimizedDir = File(context.codeCacheDir, "plugin_dex").apply { mkdirs() }
        val loader = DexClassLoader(pluginPath, optimizedDir.absolutePath, null, PluginLoader::class.java.classLoader)
        ClassLoaderHolder.dexClassLoader = loader
        return loader
    }
}
