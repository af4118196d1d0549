/*
 * Contract for the plug-in hooks: each implements pluginHook and may use the default
 * getPluginPath, which asks PathUtils for the install path of ScreenUtil.pluginName.
 */
package com.nearme.game.hook

import android.content.Context
import com.nearme.game.config.Logger
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.plugin.framework.PathUtils
import java.io.IOException

/**
 * 获取插件安装目录
 */
interface PluginInstallPath {

    /**
     * Does this hook's work for the plug-in installed under getPluginPath(context).
     */
    fun pluginHook(context: Context)

    /**
     * 获取插件安装目录
     */
    fun getPluginPath(context: Context): String {
        var rs: String? = ""
        try {
            // On IOException only a log entry is written and the initial value is returned; a null
            // result makes the !! throw.
            rs = PathUtils.getPluginInstallPath(context, ScreenUtil.pluginName)
        } catch (e: IOException) {
            Logger.log("IPluginInstallPath", "getPluginPath() error:", e)
        }

        return rs!!
    }

}
