package o_com.heytap.nearx.cloudconfig.datasource

import android.content.Context
import android.content.SharedPreferences
import java.io.File

/**
 * The preferences file holding one product's config versions, under [name].
 */
class DirConfigSp(context: Context, name: String) {
    private val sp: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /** The folder the preference files are kept in. */
    val spDir: File? = File(context.applicationInfo.dataDir ?: context.filesDir.parent ?: "", "shared_prefs")

    fun getInt(key: String, default: Int): Int = sp.getInt(key, default)

    fun putInt(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }

    fun getBoolean(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }

    /** Empties the named preferences held in memory and on disk. */
    fun clearSharePreferenceCache(context: Context, name: String) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit()
    }
}
