package o_com.heytap.nearx.cloudconfig.api

import android.content.Context

/**
 * What the instance's own parts call back into it with.
 */
interface ICloudConfigCtrl {
    fun recordCustomEvent(context: Context, categoryId: String, eventId: String, map: Map<String, String>)

    fun onUnexpectedException(msg: String, throwable: Throwable)

    fun onConfigItemChecked(configType: Int, configId: String, version: Int)
}
