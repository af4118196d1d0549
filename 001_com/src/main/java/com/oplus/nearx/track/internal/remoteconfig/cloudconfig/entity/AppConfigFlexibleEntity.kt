package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import o_com.heytap.nearx.cloudconfig.anotation.FieldIndex

/** The app's upload switch from its cloud config. */
data class AppConfigFlexibleEntity(
    @FieldIndex(index = 1)
    var enableUploadTrack: Boolean = true
)
