/*
 * Exposes one static lookup of a developer SDK mode flag from Android system properties and logs
 * the value it finds before returning it.
 */
package com.nearme.game.config

import com.nearme.game.hook.reflect.utils.ReflectUtils
import com.nearme.gamecenter.sdk.base.logger.GameLogger

object Config {
    /**
     * Reads the system property "debug.game.develop.sdk.mode" through reflection;
     * returns an empty string if it cannot be read.
     */
    @JvmStatic
    fun getDevelopSdkModel(): String =
            try {
                // The reflective call passes an empty default, and a null or non-String result
                // fails the cast, so the catch below also returns an empty string.
                val gameSdkModel = ReflectUtils.invokeStaticMethod(
                    ReflectUtils.classForName("android.os.SystemProperties"),
                    "get",
                    arrayOf(String::class.java, String::class.java),
                    arrayOf("debug.game.develop.sdk.mode", "")
                ) as String
                GameLogger.logDebug("Config", "gameSdkModel = $gameSdkModel")
                gameSdkModel
            } catch (ex: Exception) {
                ""
            }
}
