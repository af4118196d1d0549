package o_com.heytap.nearx.cloudconfig.stat

import android.content.Context

/**
 * Notes which library version runs in this app, for crash reports that name it.
 */
object TrackExceptionState {
    @Volatile
    var sdkVersion: String = ""
        private set

    @JvmStatic
    fun registerExceptionCollector(context: Context, version: String) {
        sdkVersion = version
    }
}
