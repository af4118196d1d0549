/*
 * Hands out TrackSp wrappers around private SharedPreferences files, cached by file name. The name
 * is the storage prefix plus track_sp, with _appId added for a nonzero id: app 42 uses prefix +
 * track_sp_42, and id 0 uses the shared file. TrackSp writes values of any type through apply and
 * reads typed values back with defaults.
 */
package com.oplus.nearx.track.internal.storage.sp

import android.content.Context
import android.content.SharedPreferences
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import java.util.concurrent.ConcurrentHashMap

/**
 * The tracking library's preferences: one file shared by all apps, and one file an app id.
 */
object SharePreferenceHelper {
    private val cache = ConcurrentHashMap<String, TrackSp>()

    /** The shared file, or app [appId]'s own. */
    @JvmStatic
    @JvmOverloads
    fun getTrackSp(appId: Long = 0L): TrackSp {
        val name = "${GlobalConfigHelper.getStorageFilePrefix()}track_sp" + if (appId == 0L) "" else "_$appId"
        return cache.getOrPut(name) {
            TrackSp(GlobalConfigHelper.getContext().getSharedPreferences(name, Context.MODE_PRIVATE))
        }
    }

    class TrackSp(private val sp: SharedPreferences) {
        fun apply(key: String, value: Any?) {
            val editor = sp.edit()
            when (value) {
                // Null removes the key. A Double or any other type without a typed put is stored
                // through toString, so 1.5 is saved as the string "1.5" and must be read back with
                // getString.
                null -> editor.remove(key)
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                else -> editor.putString(key, value.toString())
            }
            // apply writes to disk in the background. A read right after sees the new value in
            // memory, but the disk write may still be pending.
            editor.apply()
        }

        fun getBoolean(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)

        fun getInt(key: String, default: Int): Int = sp.getInt(key, default)

        fun getLong(key: String, default: Long): Long = sp.getLong(key, default)

        fun getString(key: String, default: String?): String? = sp.getString(key, default)
    }
}
