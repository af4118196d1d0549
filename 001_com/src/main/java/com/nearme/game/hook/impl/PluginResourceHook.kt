/*
 * Swaps in plugin resources for the SDK and keeps the Resources object callers should use. When
 * the SDK says its own hook already succeeded, pluginHook first adopts ResourceHookManager's
 * resources and then returns at the done check. Otherwise it hooks the Application, asks
 * ResourceHookHelper to hook resources for the plugin path, and stores those resources or falls
 * back to context.resources. getMultiResources stays null until pluginHook has set it.
 */
package com.nearme.game.hook.impl

import android.content.Context
import android.content.res.Resources
import com.nearme.game.config.Logger
import com.nearme.game.hook.HookUtils
import com.nearme.game.hook.PluginInstallPath
import com.nearme.game.hook.app.ApplicationHook
import com.nearme.game.hook.resource.ResourceHookHelper
import com.nearme.gamecenter.sdk.base.utils.ApplicationUtils
import com.nearme.plugin.framework.resource.ResourceHookManager

/**
 * 描述：sdk 的 resource  处理
 *
 */
class PluginResourceHook : PluginInstallPath {

    private val tag = "PluginResourceHookImpl"

    /**
     * 判断 sdk 的 resource hook 是否已经成功
     */
    private val sdkResourceHookLazy: Lazy<Boolean> = lazy {
        isSdkResourceHookSuccess()
    }

    private var resourceHookInit: Boolean = false

    private var multiResources: Resources? = null

    private fun isSdkHasResourceHookSuccess(): Boolean {
        return sdkResourceHookLazy.value
    }

    fun getMultiResources(): Resources? {
        return multiResources
    }

    fun hasResourceHook(): Boolean {
        return resourceHookInit || isSdkHasResourceHookSuccess()
    }

    override fun pluginHook(context: Context) {
        Logger.log(tag, "pluginHook(),sdkResourceHookSuccess = ${isSdkHasResourceHookSuccess()}")
        // Runs on every call, before the done check, so the SDK's resources are read again each
        // time.
        try {
            if (isSdkHasResourceHookSuccess()) {
                multiResources = ResourceHookManager.getMultiResources()
            }
        } catch (e: Exception) {
            Logger.error(tag, "pluginHook() e = ", e)
        }

        if (hasResourceHook()) {
            Logger.log(tag, "pluginHook(),hasResourceHook return.")
            return
        }
        try {
            val baseContext = ApplicationUtils.instance.getApplication(context)
            ApplicationHook.hook(baseContext)
            val result = com.nearme.game.hook.resource.ResourceHookHelper.hookResources(
                baseContext?.baseContext,
                getPluginPath(context)
            )
            Logger.log(tag, "pluginHook(),hasResourceHook result = $result")

            val multiResources = ResourceHookHelper.getResources()
            // If hookResources returns false, or returns true while getResources is null, the
            // context's own resources are kept.
            this.multiResources =
                if (result && multiResources != null) multiResources else context.resources
        } catch (throwable: Throwable) {
            Logger.error(tag, "pluginHook(),hasResourceHook reject() error:", throwable)
        } finally {
            // Marks the attempt done even on failure, so later calls return early at the check
            // above.
            resourceHookInit = true
        }
        Logger.log(tag, "pluginHook(),hasResourceHook reject() done.")
    }

    private fun isSdkResourceHookSuccess(): Boolean {
        return HookUtils.instance.invokeMethod(
            "com.nearme.game.sdk.common.hook.GameSdkHookUtils",
            "isResourceHookSuccess"
        ) as Boolean
    }
}
