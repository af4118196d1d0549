package com.oplus.nearx.track

/**
 * An event to record: its group and id.
 */
data class TrackEventAction(val eventGroup: String, val eventId: String)
