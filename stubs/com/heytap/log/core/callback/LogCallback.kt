/*
 * Stand-in for the HLog logging SDK's status callback (the SDK is not available here).
 */
package com.heytap.log.core.callback

interface LogCallback {
    fun onLogStatus(cmd: String, code: Int)
}
