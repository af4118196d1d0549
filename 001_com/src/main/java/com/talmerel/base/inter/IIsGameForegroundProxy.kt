package com.talmerel.base.inter

import android.content.Context

/** The three ways to ask whether the game is in front. */
interface IIsGameForegroundProxy {
    fun isGameForeground(context: Context): Boolean
    fun isGameActivityForeground(context: Context): Boolean
    fun isGameAppForeground(context: Context): Boolean
}
