package com.nearme.gamecenter.sdk.pay.roleshare

import com.nearme.gamecenter.sdk.base.entity.PayInfoInner
import com.nearme.gamecenter.sdk.base.logger.GameLogger

/**
 * 角色共享账号：a shared role account may not pay; the pay screen shows a dialog instead.
 */
object RoleShareHelper {

    private const val TAG = "RoleShareHelper"

    /** Number of times the "not supported" dialog was shown in this process. */
    var notSupportShownCount = 0
        private set

    fun onNotSupportDialogShown(payInfo: PayInfoInner?) {
        notSupportShownCount++
        GameLogger.logDebug(TAG, "role share pay not supported, order = ${payInfo?.order}")
    }
}
