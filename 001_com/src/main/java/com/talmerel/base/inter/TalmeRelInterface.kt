package com.talmerel.base.inter

/** The game-side union interface the plug-in calls back into. */
interface TalmeRelInterface {
    fun internalExitCurrentGame()
}
