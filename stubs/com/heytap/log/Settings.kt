/*
 * Stand-in for the HLog logging SDK's settings (the SDK is not available here): what a logger
 * writes (console and file levels), where (cache and file folders), and the ids its uploads
 * carry. Built with Settings.a_2 the way the SDK's builder is called.
 */
package com.heytap.log

import android.content.Context
import java.io.File

class Settings private constructor(
    val context: Context,
    private val business: String,
    private val appId: String,
    private val appSecret: String,
    private val imeiProvider: c,
    private val openIdProvider: IOpenIdProvider,
    val consoleLevel: Int,
    val fileLevel: Int,
    val fileEnabled: Boolean,
    val packageName: String
) {
    /** Gives the device IMEI. */
    fun interface c {
        fun a(): String
    }

    /** Gives the open ids: a() GUID, b() OUID, c() DUID. */
    interface IOpenIdProvider {
        fun a(): String
        fun b(): String
        fun c(): String
    }

    /** The upload settings held for this logger. */
    class UploadControl(private val settings: Settings) {
        fun b(): String = "business=${settings.business},appId=${settings.appId},fileLevel=${settings.fileLevel}"
    }

    @Volatile
    var debug: Boolean = false
        private set

    private val cacheDir = File(context.cacheDir, "hlog_$business")
    private val fileDir = File(context.filesDir, "hlog_$business")

    /** Turns debug output on or off. */
    fun b(enable: Boolean) {
        debug = enable
    }

    /** The cache folder. */
    fun n(): String = cacheDir.absolutePath

    /** The log file folder. */
    fun o(): String = fileDir.absolutePath

    fun l(): UploadControl = UploadControl(this)

    /** The business name uploads are filed under. */
    fun h(): String = business

    /** The device IMEI. */
    fun i(): String = imeiProvider.a()

    /** The open id (GUID). */
    fun j(): String = openIdProvider.a()

    /** Builder: console level b(), file level a(Int), file on a(Boolean), package a(String), build a(Context). */
    class a_2(
        private val context: Context,
        private val business: String,
        private val appId: String,
        private val appSecret: String,
        private val imeiProvider: c,
        private val openIdProvider: IOpenIdProvider
    ) {
        private var consoleLevel = 2
        private var fileLevel = 3
        private var fileEnabled = true
        private var packageName = context.packageName

        fun b(level: Int): a_2 = apply { consoleLevel = level }

        fun a(level: Int): a_2 = apply { fileLevel = level }

        fun a(enable: Boolean): a_2 = apply { fileEnabled = enable }

        fun a(pkg: String): a_2 = apply { packageName = pkg }

        fun a(context: Context): Settings = Settings(
            context.applicationContext ?: context, business, appId, appSecret, imeiProvider, openIdProvider,
            consoleLevel, fileLevel, fileEnabled, packageName
        )
    }
}
