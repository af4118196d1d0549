/*
 * Routes class loading to the plugin by handing the context and its plugin path to
 * ClassLoaderReject, then asks ClassLoaderReject whether that took effect.
 */
package com.nearme.game.hook.impl

import android.content.Context
import com.nearme.game.hook.PluginInstallPath
import com.nearme.game.hook.classloader.ClassLoaderReject

/**
 * 描述：sdk 的 classloader 实现
 *
 */
class PluginClassloaderHook : PluginInstallPath {

    override fun pluginHook(context: Context) {
        ClassLoaderReject.inject(context, getPluginPath(context))
    }

    /**
     * True only when injection is flagged and a current loader exists.
     */
    fun isClassloaderHooked(): Boolean {
        return ClassLoaderReject.hasInject()
                && getCurrentClassLoader() != null
    }

    fun getCurrentClassLoader(): ClassLoader? {
        return ClassLoaderReject.currentClassLoader()
    }
}
