package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import o_com.heytap.nearx.cloudconfig.anotation.FieldIndex

/**
 * The rule of one event (group [eventType], id [eventId]): [bitMapConfig] bit 0 reports the
 * network state, bit 1 the sample frequency.
 */
data class EventRuleEntity(
    @FieldIndex(index = 1)
    var eventType: String = "",
    @FieldIndex(index = 2)
    var eventId: String = "",
    @FieldIndex(index = 3)
    var bitMapConfig: Long = 0L
)
