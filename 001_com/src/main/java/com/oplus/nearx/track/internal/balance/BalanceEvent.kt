package com.oplus.nearx.track.internal.balance

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * A change to the balance counts: the times of events created ([createList]) or uploaded
 * ([uploadSuccessList]) for one upload type. Instances are pooled: obtain, fill, commit.
 */
class BalanceEvent private constructor() {
    var uploadType: Int = 0
    var createList: List<Long>? = null
    var uploadSuccessList: List<Long>? = null

    /** Clears the event and gives it back to the pool. */
    fun release() {
        uploadType = 0
        createList = null
        uploadSuccessList = null
        if (POOL.size < MAX_POOL) POOL.offer(this)
    }

    companion object {
        private const val MAX_POOL = 16
        private val POOL = ConcurrentLinkedQueue<BalanceEvent>()

        @JvmStatic
        fun obtainEvent(): BalanceEvent = POOL.poll() ?: BalanceEvent()
    }
}
