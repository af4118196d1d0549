package com.talmerel.base.inter

import android.content.Context

/** Exits the game: its process, the plug-in process, the whole VM, or from inside the game. */
interface ExitInterface {
    fun exitCurrentGameProcess(context: Context)
    fun exitCurrentSdkPluginProcess(context: Context)
    fun callSystemExit()
    fun internalExitCurrentGame()
}
