package com.talmerel.base.inter

import android.app.Activity
import android.content.Context
import com.talmerel.base.bean.CloudGameBean

/** Tells whether the game runs as a cloud game and lets the plug-in leave it. */
interface ICloudGameManager {
    fun isCurrentCloudGame(context: Context?): Boolean
    fun getCloudGame(): CloudGameBean?
    fun exitCloudGame(activity: Activity?)
    fun showExitDialog(activity: Activity?)
}
