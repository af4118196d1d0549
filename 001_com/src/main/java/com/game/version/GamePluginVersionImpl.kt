package com.game.version

import android.content.Context
import com.talmerel.base.inter.VersionInterface

/**
 * The plug-in's version: the version of the package it runs as (-1 and "" when it cannot be
 * read).
 */
class GamePluginVersionImpl : VersionInterface {

    companion object {
        private val instance = GamePluginVersionImpl()

        @JvmStatic
        fun getInstance(): GamePluginVersionImpl = instance
    }

    override fun getSdkVersion(context: Context): Int {
        return try {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
            -1
        }
    }

    override fun getSdkVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
