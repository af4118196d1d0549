package o_com.heytap.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The clock the http-dns logic reads: now in milliseconds, and now as readable text for logs. */
object TimeUtils {
    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    @JvmStatic
    fun currentTime(): Long = currentTimeMillis()

    @JvmStatic
    fun nowString(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())

    @JvmStatic
    fun now(): String = nowString()
}
