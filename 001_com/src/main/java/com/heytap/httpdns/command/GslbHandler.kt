/*
 * Gathers the logger, thread executor and SharedPreferences from the core's device resource,
 * alongside a concurrent string-to-string map and a lock object; the companion holds preference
 * key strings.
 */
package com.heytap.httpdns.command

import android.content.SharedPreferences
import o_com.heytap.common.Logger
import o_com.heytap.httpdns.HttpDnsCore
import o_com.heytap.httpdns.env.DeviceResource
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

/**
 * this is for httpdns command interactive.
 *
 */
class GslbHandler(val httpDnsCore: HttpDnsCore) {
    /**
     * Must stay above the fields that follow, since Kotlin runs property initialisers in
     * declaration order and they read from it.
     */
    private val deviceResource: DeviceResource = httpDnsCore.deviceResource

    private val log: Logger = deviceResource.logger
    private val executor: ExecutorService = deviceResource.threadExecutor
    private val pendingCmdMap = ConcurrentHashMap<String, String>()
    private val spConfig: SharedPreferences = deviceResource.spConfig

    private val globalCmdLock = Any()

    companion object {
        private val KEY_GSLB_CMD_VER_GLOBAL_EXEC_TIME = "gslb_cmd_ver_global_exec_time"

        val KEY_GSLB_CMD_VER_GLOBAL = "gslb_cmd_ver_global"

        val KEY_GSLB_CMD_VER_HOST = "gslb_cmd_ver_host_"
    }

}
