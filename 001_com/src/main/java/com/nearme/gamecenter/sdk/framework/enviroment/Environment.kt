/*
 * Reports plugin mode by reading GameFrameworkConfig.IN_GAME_PLUGIN_MODEL on each call.
 */
package com.nearme.gamecenter.sdk.framework.enviroment

import com.nearme.gamecenter.sdk.framework.GameFrameworkConfig

object Environment {

    fun isPlugin(): Boolean = GameFrameworkConfig.IN_GAME_PLUGIN_MODEL

}
