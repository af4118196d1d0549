package o_com.heytap.baselib.a

import android.util.Log

/**
 * The database library's log: writes to the platform log under the caller's tag.
 */
object DbLog {
    fun e(tag: String, msg: String = "", throwable: Throwable? = null) {
        Log.e(tag, msg, throwable)
    }

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
