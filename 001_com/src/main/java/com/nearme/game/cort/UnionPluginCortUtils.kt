/*
 * A statistics utility object whose plugin monitor report entry point accepts a nullable
 * Application and has an empty body.
 */
package com.nearme.game.cort

import android.app.Application

/**
 * 统计工具类
 */
 object UnionPluginCortUtils {
    private const val TAG = "UnionCortUtils"

    fun startPluginMonitorReport(application: Application?){
    }

}
