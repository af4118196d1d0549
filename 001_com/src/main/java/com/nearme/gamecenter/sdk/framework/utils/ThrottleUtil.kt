package com.nearme.gamecenter.sdk.framework.utils

import android.os.SystemClock

/**
 * Drops calls that come too soon after the previous one. Each check keeps its own last-call
 * time: a call counts as too fast when the previous call of the same check was less than
 * [INTERVAL_MS] ago.
 */
object ThrottleUtil {
    private const val INTERVAL_MS = 1000L

    private var lastFastCall = 0L
    private var lastThrottle = 0L

    /** True when the previous isFastCall came less than a second ago. */
    @JvmStatic
    @Synchronized
    fun isFastCall(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = lastFastCall != 0L && now - lastFastCall < INTERVAL_MS
        lastFastCall = now
        return fast
    }

    /** True when the previous shouldThrottle came less than a second ago. */
    @JvmStatic
    @Synchronized
    fun shouldThrottle(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = lastThrottle != 0L && now - lastThrottle < INTERVAL_MS
        lastThrottle = now
        return fast
    }
}
