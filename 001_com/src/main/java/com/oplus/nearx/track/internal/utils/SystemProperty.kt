package com.oplus.nearx.track.internal.utils

/**
 * Reads a platform system property (android.os.SystemProperties, hidden, so by reflection);
 * [default] when it is unset or cannot be read.
 */
internal object SystemProperty {
    fun get(key: String, default: String): String = try {
        val clazz = Class.forName("android.os.SystemProperties")
        (clazz.getMethod("get", String::class.java, String::class.java).invoke(null, key, default) as? String)
            ?.takeIf { it.isNotEmpty() } ?: default
    } catch (e: Throwable) {
        default
    }
}
