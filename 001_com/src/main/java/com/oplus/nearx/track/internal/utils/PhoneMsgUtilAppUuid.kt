package com.oplus.nearx.track.internal.utils

import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper

import java.util.UUID

// Returns the stored app UUID, generating and saving a random one when none is stored yet
internal object PhoneMsgUtilAppUuid : (() -> String) {

    override fun invoke(): String {
        var appUuid = SharePreferenceHelper.getTrackSp().getString("app_uuid", null)
        // Generated only once and saved under "app_uuid"; later calls return the stored value
        // unchanged.
        if (appUuid == null) {
            appUuid = UUID.randomUUID().toString()
            SharePreferenceHelper.getTrackSp().apply("app_uuid", appUuid)
        }
        return appUuid
    }

}
