package com.nearme.gamecenter

/**
 * Whether the plug-in's content providers were installed by the provider hook, so the account
 * bridge skips starting its own provider.
 */
object HookPluginResultHelper {

    @Volatile
    private var pluginProviderHasHook = false

    @JvmStatic
    fun setPluginProviderHasHook(hook: Boolean) {
        pluginProviderHasHook = hook
    }

    @JvmStatic
    fun isPluginProviderHasHook(): Boolean = pluginProviderHasHook
}
