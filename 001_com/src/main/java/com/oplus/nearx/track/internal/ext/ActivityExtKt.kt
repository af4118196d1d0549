/*
 * Extensions on Activity that take the screen name and properties from the activity when it
 * implements ScreenInfo, and otherwise fall back to the class name or null.
 */
package com.oplus.nearx.track.internal.ext

import android.app.Activity
import o_com.oplus.nearx.visulization_assist.ScreenInfo
import o_com.oplus.nearx.visulization_assist.TrackSerializable

internal fun Activity.screenProperties(): TrackSerializable? {
    return if (this is ScreenInfo) {
        this.screenProperties()
    } else {
        return null
    }
}

internal fun Activity.name(): String {
    return if (this is ScreenInfo) {
        this.screenName()
    } else {
        this.javaClass.name
    }
}
