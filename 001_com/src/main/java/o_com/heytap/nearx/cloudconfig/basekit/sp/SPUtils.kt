/*
 * Stores long and string values in one SharedPreferences file chosen by process name. init must
 * run first: before it, writes are dropped and reads give 0 or null.
 */
package o_com.heytap.nearx.cloudconfig.basekit.sp

import android.content.Context
import android.content.SharedPreferences

/**
 * The cloud-config library's own preferences (request timing), one file a process.
 */
object SPUtils {
    @Volatile
    private var sp: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context, processName: String) {
        // Example: process "app:push" gives the file cloudconfig_sp_app_push, and an empty process
        // name gives cloudconfig_sp_main.
        val suffix = processName.replace(':', '_').ifEmpty { "main" }
        sp = context.getSharedPreferences("cloudconfig_sp_$suffix", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun updateSpLong(key: String, value: Long) {
        sp?.edit()?.putLong(key, value)?.apply()
    }

    @JvmStatic
    fun getSpLong(key: String): Long = sp?.getLong(key, 0L) ?: 0L

    @JvmStatic
    fun updateSpString(key: String, value: String) {
        sp?.edit()?.putString(key, value)?.apply()
    }

    @JvmStatic
    fun getSpString(key: String): String? = sp?.getString(key, null)
}
