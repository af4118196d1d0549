package com.oplus.nearx.track

/**
 * One kind of tracking the user can switch (a bit of the track-type mask) and the system setting
 * that holds the user's choice (empty for the kind that is always on).
 */
data class TrackTypeBean @JvmOverloads constructor(val trackType: Int, val systemProperty: String = "")
