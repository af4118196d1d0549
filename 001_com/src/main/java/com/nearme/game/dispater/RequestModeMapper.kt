package com.nearme.game.dispater

/**
 * Requests whose mode is fixed whatever mode serves the game: the plug-in info (40046) is the
 * plug-in's own answer. Every other code goes to the mode chosen for the game.
 */
object RequestModeMapper {

    private val fixedModes: Map<Int, DispatcherGameMsgHandler.Mode> = mapOf(
        40046 to DispatcherGameMsgHandler.Mode.Plugin
    )

    fun getMode(requestCode: Int): DispatcherGameMsgHandler.Mode =
        fixedModes[requestCode] ?: DispatcherGameMsgHandler.getMode()
}
