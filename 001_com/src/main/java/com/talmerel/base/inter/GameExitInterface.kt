package com.talmerel.base.inter

/** Exits the current game from inside the plug-in. */
interface GameExitInterface {
    fun internalExitCurrentGame()
}
