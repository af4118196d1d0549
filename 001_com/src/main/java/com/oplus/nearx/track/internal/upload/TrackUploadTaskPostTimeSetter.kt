/*
 * Callback that copies the received time into the shared postTime holder and ignores diff.
 */
package com.oplus.nearx.track.internal.upload

import kotlin.jvm.internal.Ref

class TrackUploadTaskPostTimeSetter(private val postTime: Ref.LongRef) : Function2<Long, Int, Unit> {
    override fun invoke(time: Long, diff: Int) {
        postTime.element = time
    }
}
