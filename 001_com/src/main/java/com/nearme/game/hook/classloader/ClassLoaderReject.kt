/*
 * Picks the class loader that later reflective lookups use, and records it once in this object's
 * fields. inject first asks the SDK, through a reflective call, whether it has already injected
 * its plugin class loader, and if so adopts the SDK's dex class loader. Otherwise it loads the
 * plugin at the given path through PluginLoader, and falls back to this object's own loader if the
 * load returns null or throws. hasInject stops any later call from loading again, and
 * currentClassLoader returns the recorded loader or, before inject has run, this object's own
 * loader.
 */
package com.nearme.game.hook.classloader

import android.content.Context
import com.nearme.game.config.Logger
import com.nearme.game.hook.HookUtils
import com.nearme.game.hook.plugin.PluginLoader
import com.nearme.plugin.framework.utils.HookClassLoaderUtils

object ClassLoaderReject {
    private const val TAG = "ClassLoaderReject"

    /**
     * The reflective SDK check runs on the first read of isSdkHasClassloaderInject and its result
     * is reused after that.
     */
    private val isSdkHasClassloaderInjectDelegate = lazy { isSdkClassloaderInject() }
    private val isSdkHasClassloaderInject: Boolean
        get() = isSdkHasClassloaderInjectDelegate.value

    private var hasInject = false
    private var current: ClassLoader? = null

    fun hasInject(): Boolean {
        return hasInject || isSdkHasClassloaderInject
    }

    fun currentClassLoader(): ClassLoader? {
        return current ?: ClassLoaderReject::class.java.classLoader
    }

    fun inject(context: Context, pluginPath: String) {
        Logger.info(TAG, "inject(),sdkClassloaderInject = $isSdkHasClassloaderInject")
        try {
            // When the SDK reports its loader ready, current takes the SDK's dex loader and
            // hasInject() becomes true, so the plugin load below is skipped.
            if (isSdkHasClassloaderInject) {
                current = HookClassLoaderUtils.dexClassLoader as ClassLoader?
            }
        } catch (e: Exception) {
            Logger.info(TAG, "inject() e = ", e)
        }

        // Returns early when the SDK loader was adopted or when an earlier call has already
        // finished.
        if (hasInject()) {
            Logger.info(TAG, "inject(),hasInit return. current = $current")
            return
        }
        Logger.info(TAG, "HookPlugin reject()")
        try {
            current = PluginLoader.loadPlugin(context, pluginPath)
            if (current == null) {
                current = ClassLoaderReject::class.java.classLoader
            } else {
                Logger.info(TAG, "HookPlugin classloader success...")
            }
            Logger.info(TAG, "HookPlugin,reject(),classloader:$current")
        } catch (e: Throwable) {
            current = ClassLoaderReject::class.java.classLoader
            Logger.info(TAG, "inject() error:", e)
        } finally {
            // Set in finally so that a failed plugin load is not retried on the next call.
            hasInject = true
        }
        Logger.info(TAG, "HookPlugin Classloader reject() done. current = $current")
    }

    private fun isSdkClassloaderInject () : Boolean {
        return HookUtils.instance.invokeMethod("com.nearme.game.sdk.common.hook.GameSdkHookUtils"
        ,"isSdkPluginClassloaderInitSuccess") as Boolean
    }
}
