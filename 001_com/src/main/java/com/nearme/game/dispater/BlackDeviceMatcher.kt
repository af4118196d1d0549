/*
 * Sets a shared flag when this device appears in a comma-separated MSP blacklist string.
 */
package com.nearme.game.dispater

import android.content.Context
import com.nearme.game.config.Logger
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil
import kotlin.jvm.internal.Ref

/**
 * <pre>
 *     desc   : 黑名单设备匹配
 * </pre>
 */
class BlackDeviceMatcher(
    private val isGoMspBlackDeviceList: Ref.BooleanRef,
    private val context: Context
) : (String?) -> Unit {
    companion object {
        private const val TAG = "DispatcherGameMsgHandler-MspModel"
    }

    override fun invoke(msspBlackDeviceList: String?) {
        Logger.log(TAG, "msp黑名单设备：result = $msspBlackDeviceList")
        // Reset first so that a null list, or a list with no match, yields false rather than a
        // stale true.
        isGoMspBlackDeviceList.element = false
        msspBlackDeviceList?.split(",")?.takeIf {
            it.isNotEmpty()
        }?.forEach {
            // Any match sets true and later entries never reset it; for "a,b" matching only a, the
            // result is true.
            if (DeviceUtil.isMyDevice(context, it)) {
                isGoMspBlackDeviceList.element = true
            }
        }
    }
}
