/*
 * Installs the plugin's content provider once per instance, and skips it when this object already
 * tried or the SDK reports its own provider registered. pluginHook checks hasPluginProviderHook,
 * calls ProviderInstaller with the application context and plugin path, and records the result in
 * HookPluginResultHelper. It marks the attempt done even when the install throws.
 */
package com.nearme.game.hook.impl

import android.content.Context
import com.nearme.game.config.Logger
import com.nearme.game.hook.HookUtils
import com.nearme.game.hook.PluginInstallPath
import com.nearme.game.hook.provider.ProviderInstaller
import com.nearme.gamecenter.HookPluginResultHelper
import com.nearme.gamecenter.sdk.base.utils.ApplicationUtils

/**
 * 描述：sdk 的 provider 处理
 *
 */
class PluginProviderHook : PluginInstallPath {

    private val tag = "PluginProviderHookImpl"

    /**
     * 判断 sdk 的 provider 是否已经注册成功
     */
    private val sdkRegisteredLazy: Lazy<Boolean> = lazy {
        isSdkPluginProviderRegistered()
    }

    private var hasInit: Boolean = false

    private fun isSdkProviderInstalled(): Boolean {
        return sdkRegisteredLazy.value
    }

    fun hasPluginProviderHook(): Boolean {
        return hasInit || isSdkProviderInstalled()
    }

    override fun pluginHook(context: Context) {
        if (hasPluginProviderHook()) {
            Logger.log(tag, "pluginHook(),hasPluginProviderHook return.")
            return
        }
        try {
            val baseContext = ApplicationUtils.instance.getApplication(context)
            val result = ProviderInstaller.installPluginContentProvider(baseContext, getPluginPath(context), context)
            HookPluginResultHelper.setPluginProviderHasHook(result)
            Logger.log(
                tag, "pluginHook(),hasPluginProviderHook isInstallPluginContentProviderResult = " +
                        result
            )
        } catch (throwable: Throwable) {
            Logger.error(tag, "pluginHook(),hasPluginProviderHook reject() error:", throwable)
        } finally {
            // Set in finally so that a failed install is not retried on the next call.
            hasInit = true
        }
        Logger.log(tag, "pluginHook(),hasPluginProviderHook reject() done.")
    }

    private fun isSdkPluginProviderRegistered(): Boolean {
        // A result that is not a Boolean makes this cast throw.
        return HookUtils.instance.invokeMethod(
            "com.nearme.game.sdk.common.hook.GameSdkHookUtils",
            "isSdkPluginProviderRegisterSuccess"
        ) as Boolean
    }
}
