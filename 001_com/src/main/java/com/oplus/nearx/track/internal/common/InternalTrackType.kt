/*
 * Track type codes; 1, 2 and 4 occupy separate bits.
 */
package com.oplus.nearx.track.internal.common

object InternalTrackType {

    const val BUSINESS = 1
    const val USER_EXPERIENCE_IMPROVE = 2
    const val APPLICATION_STABILITY_IMPROVEMENT = 4

}
