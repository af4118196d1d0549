package com.nearme.gamecenter.sdk.framework.interactive.msp

/**
 * Tells the parts that registered a callback when a game's process died.
 */
interface IGameDieManagerInterface {
    fun registerDieCallback(callback: DieCallback)

    fun unregisterDieCallback(callback: DieCallback)

    /** Called when the game with this package died. */
    fun onDie(packageName: String?)

    interface DieCallback {
        fun handleOnCpDie(packageName: String?)
    }
}
