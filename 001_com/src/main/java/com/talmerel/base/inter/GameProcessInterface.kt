package com.talmerel.base.inter

import android.content.Context

/**
 * What the game side offers the plug-in about the game's own process: exiting it, and asking
 * whether it is in front.
 */
interface GameProcessInterface {
    fun exitCurrentGameProcess(context: Context)
    fun exitCurrentSdkPluginProcess(context: Context)
    fun callSystemExit()
    fun internalExitCurrentGame()
    fun getCurrentGameProcessName(context: Context): String?
    fun isGameForeground(context: Context): Boolean
    fun isGameActivityForeground(context: Context): Boolean
    fun getGameMainProcessId(context: Context, packageName: String): Int
}
