package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

import o_com.heytap.nearx.cloudconfig.anotation.FieldIndex

/**
 * A black-listed event (group [eventType], id [eventId]): dropped for the operators in
 * [operationBlack] and when a field named in [blackKey] matches.
 */
data class EventBlackEntity(
    @FieldIndex(index = 1)
    var eventType: String = "",
    @FieldIndex(index = 2)
    var eventId: String = "",
    @FieldIndex(index = 3)
    var blackKey: String = "",
    @FieldIndex(index = 4)
    var operationBlack: String = ""
) {
    /** The operators the event is dropped for (a JSON list, "[]" for none). */
    fun getOperationBlackList(): String = operationBlack
}
