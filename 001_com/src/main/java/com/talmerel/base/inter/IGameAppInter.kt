package com.talmerel.base.inter

import android.content.Context

/** Asks the game app whether it is in front. */
interface IGameAppInter {
    fun isGameAppForeground(context: Context): Boolean
}
