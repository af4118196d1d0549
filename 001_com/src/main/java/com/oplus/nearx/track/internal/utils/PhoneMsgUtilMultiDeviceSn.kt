package com.oplus.nearx.track.internal.utils

import android.os.UserManager

// Serial number of the current user, empty when it cannot be read
internal object PhoneMsgUtilMultiDeviceSn : () -> String {
    override fun invoke(): String {
        var serialNumber = ""
        try {
            // A missing UserManager or a failed lookup also yields an empty string rather than an
            // exception.
            serialNumber = (PhoneMsgUtil.context.getSystemService("user") as? UserManager)
                ?.getSerialNumberForUser(android.os.Process.myUserHandle())?.toString() ?: ""
        } catch (e: Exception) {
            getLogger().e("PhoneMsgUtil", getStackMsg(e))
        }
        return serialNumber
    }
}
