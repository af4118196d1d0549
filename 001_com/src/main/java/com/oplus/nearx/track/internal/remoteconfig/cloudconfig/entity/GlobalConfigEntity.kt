package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import o_com.heytap.nearx.cloudconfig.anotation.FieldIndex

/**
 * The settings shared by all apps: the time server and the backup upload hosts.
 */
data class GlobalConfigEntity(
    @FieldIndex(index = 1)
    var ntpServerAddress: String = "",
    @FieldIndex(index = 2)
    var bizBackupDomain: String = "",
    @FieldIndex(index = 3)
    var techBackupDomain: String = ""
)
