/*
 * Stand-in for the HLog logging SDK's file-log model (the SDK is not available here).
 */
package com.heytap.log.core

class LoganModel {
    /** Where and how much the file log keeps. */
    data class Config(
        val cachePath: String = "",
        val filePath: String = "",
        val maxFileSize: Long = 10L * 1024 * 1024,
        val keepDays: Int = 7
    )
}
