package com.game.log

import android.content.Context
import com.nearme.gamecenter.sdk.framework.data.DeviceIds
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil

/**
 * The device ids the HLog logger is set up with: OUID and DUID from the standard-id service, the
 * plug-in's own device UUID as GUID, and the IMEI the plug-in already holds (empty when none).
 */
object DeviceIdHelper {

    @JvmStatic
    fun getOuid(context: Context): String? {
        DeviceIds.init(context, null)
        return DeviceIds.getOuid()
    }

    @JvmStatic
    fun getDuid(): String? = DeviceIds.getDuid()

    @JvmStatic
    fun getGuid(): String? = DeviceIds.getDeviceUuid()

    @JvmStatic
    fun getImei(): String = ScreenUtil.getImei() ?: ""
}
