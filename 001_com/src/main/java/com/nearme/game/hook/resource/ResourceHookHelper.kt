package com.nearme.game.hook.resource

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import java.io.File

/**
 * Builds Resources that hold the plug-in apk's assets beside the game's own, so the plug-in's
 * layouts and strings resolve in the game's context.
 */
object ResourceHookHelper {

    @Volatile
    private var resources: Resources? = null

    @JvmStatic
    fun getResources(): Resources? = resources

    /**
     * True when the plug-in apk was added to a new AssetManager; false when there is no apk or the
     * AssetManager refused it.
     */
    @JvmStatic
    fun hookResources(context: Context?, apkPath: String?): Boolean {
        if (context == null || apkPath.isNullOrEmpty() || !File(apkPath).exists()) {
            return false
        }
        val assets = AssetManager::class.java.getDeclaredConstructor().newInstance()
        val addAssetPath = AssetManager::class.java.getDeclaredMethod("addAssetPath", String::class.java)
        addAssetPath.isAccessible = true
        val cookie = addAssetPath.invoke(assets, context.applicationInfo.sourceDir) as Int
        val pluginCookie = addAssetPath.invoke(assets, apkPath) as Int
        if (cookie == 0 || pluginCookie == 0) {
            return false
        }
        val base = context.resources
        @Suppress("DEPRECATION")
        resources = Resources(assets, base.displayMetrics, base.configuration)
        return true
    }
}
