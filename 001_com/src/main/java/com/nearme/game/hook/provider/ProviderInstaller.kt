/*
 * Installs the content providers declared in a plug-in apk into the running process. It reads them
 * from the archive, points each at the host package and the apk path, and hands the list to
 * ActivityThread.installContentProviders by reflection. The installed flag records that an install
 * went through.
 */
package com.nearme.game.hook.provider

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo

/**
 * Installs the content providers the plug-in apk declares into this process through
 * ActivityThread.installContentProviders, since the game's manifest does not declare them.
 */
object ProviderInstaller {

    @Volatile
    private var installed = false

    @JvmStatic
    fun isInstalled(): Boolean = installed

    /**
     * True when the apk declares providers and ActivityThread took them.
     */
    @JvmStatic
    fun installPluginContentProvider(application: Application?, apkPath: String, context: Context): Boolean {
        // The application is preferred as host; otherwise the caller's application context, and
        // the context itself when that is null.
        val host: Context = application ?: context.applicationContext ?: context
        @Suppress("DEPRECATION")
        val info = host.packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_PROVIDERS) ?: return false
        val providers = info.providers ?: return false
        if (providers.isEmpty()) {
            return false
        }
        val list = ArrayList<ProviderInfo>()
        // Each ProviderInfo is changed in place, so ActivityThread loads its classes from the apk
        // and counts it as a provider of the host package.
        providers.forEach {
            it.applicationInfo.sourceDir = apkPath
            it.applicationInfo.publicSourceDir = apkPath
            it.applicationInfo.packageName = host.packageName
            it.packageName = host.packageName
            list.add(it)
        }
        // Reflection errors from here on are not caught: they reach the caller, and installed
        // stays false.
        val activityThreadClass = Class.forName("android.app.ActivityThread")
        val activityThread = activityThreadClass.getDeclaredMethod("currentActivityThread").apply { isAccessible = true }.invoke(null)
        val install = activityThreadClass.getDeclaredMethod("installContentProviders", Context::class.java, List::class.java)
        install.isAccessible = true
        install.invoke(activityThread, host, list)
        installed = true
        return true
    }
}
