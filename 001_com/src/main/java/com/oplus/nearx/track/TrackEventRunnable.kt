/*
 * Reports an event's group, id and success flag to the callback when run.
 */
package com.oplus.nearx.track

import kotlin.jvm.internal.Ref

class TrackEventRunnable(
    private val callBack: TrackApi.TrackEventCallBack,
    private val trackEventAction: TrackEventAction,
    private val isSuccess: Ref.BooleanRef
) : Runnable {
    override fun run() {

        // The flag is read from the Ref at run time.
        callBack.onTrackEvent(
            trackEventAction.eventGroup,
            trackEventAction.eventId,
            isSuccess.element
        )
    }


}
