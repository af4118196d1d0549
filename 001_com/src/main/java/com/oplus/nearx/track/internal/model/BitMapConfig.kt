package com.oplus.nearx.track.internal.model

/**
 * What an event reports besides its own fields: the network state and the sample frequency.
 */
data class BitMapConfig(
    val reportNetworkState: Boolean = false,
    val reportEventSampleFrequency: Boolean = false
)
