package com.nearme.gamecenter.sdk.framework

/**
 * Build-wide switches of the framework.
 */
object GameFrameworkConfig {
    /** True while the framework runs as the game service's plug-in (the default here). */
    @JvmField
    var IN_GAME_PLUGIN_MODEL: Boolean = true
}
