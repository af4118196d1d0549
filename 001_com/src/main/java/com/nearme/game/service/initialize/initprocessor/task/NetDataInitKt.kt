/*
 * Configures the network layer: it sets the JVM system properties for HTTPS checking and
 * debuggability, then gives AppInfo the context and its debug, version, channel and logging
 * settings. initNetData only forwards to applyNetConfig.
 */
package com.nearme.game.service.initialize.initprocessor.task

import android.content.Context
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.syterex.network.core.AppInfo

fun initNetData(proxy: Context?){
    applyNetConfig(proxy)
}


private fun applyNetConfig(context: Context?) {
    GameLogger.logDebug( "initNetData")
    //配置网络是否需要HTTPS校验
    System.setProperty("HTTPS_CHECK", "true")
    System.setProperty("DEBUGGABLE", "false")
    AppInfo.init(context)
    AppInfo.setDebugMode(true)
    AppInfo.setVersion("2.0.15")
    AppInfo.setChannel("ACME#1001#CN")
    AppInfo.setLogEnabled(true)
}
