package com.nearme.game.hook.plugin.loader

import dalvik.system.DexClassLoader

/**
 * The class loader the plug-in's classes were loaded with, once known.
 */
object ClassLoaderHolder {
    @JvmStatic
    var dexClassLoader: DexClassLoader? = null
}
