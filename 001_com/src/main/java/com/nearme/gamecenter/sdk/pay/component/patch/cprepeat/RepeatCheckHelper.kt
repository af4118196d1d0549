package com.nearme.gamecenter.sdk.pay.component.patch.cprepeat

import com.nearme.gamecenter.sdk.base.logger.GameLogger

/**
 * 重复下单检查：an order already paid ([saveCheckOrder]) or, with config type 2, already sent to
 * the cashier ([record]) within the config's time limit is a duplicate. Records are kept for the
 * whole process, across pay screens.
 */
class RepeatCheckHelper(
    private val config: RepeatOrderConfig,
    private val policy: RepeatCheckPolicy
) : RepeatOrderChecker {

    fun interface OnDuplicateListener {
        fun onDuplicate(old: CheckOrderData, new: CheckOrderData)
    }

    private var listener: OnDuplicateListener? = null

    fun init(): RepeatCheckHelper {
        GameLogger.logDebug(TAG, "init enable = ${config.enable()}, type = ${config.getType()}, limit = ${config.getExpiredTimeLimit()}")
        return this
    }

    fun setOnDuplicateListener(listener: OnDuplicateListener?) {
        this.listener = listener
    }

    /** Notes an attempt sent to the cashier, before its result is known. */
    fun record(data: CheckOrderData) {
        synchronized(pending) { pending.add(data) }
    }

    override fun saveCheckOrder(data: CheckOrderData) {
        synchronized(paid) { paid.add(data) }
    }

    fun isDuplicate(data: CheckOrderData): Boolean {
        if (!config.enable()) return false
        val limit = config.getExpiredTimeLimit()
        val candidates = mutableListOf<CheckOrderData>()
        synchronized(paid) { candidates.addAll(paid) }
        if (config.getType() == 2) {
            synchronized(pending) { candidates.addAll(pending) }
        }
        val old = candidates.firstOrNull { data.time - it.time in 0..limit && policy.isSame(it, data) }
            ?: return false
        listener?.onDuplicate(old, data)
        return true
    }

    companion object {
        private const val TAG = "PayPatch_RepeatCheckHelper"
        private val paid = mutableListOf<CheckOrderData>()
        private val pending = mutableListOf<CheckOrderData>()

        /** Forgets every attempt and paid order. */
        @JvmStatic
        fun clear() {
            synchronized(paid) { paid.clear() }
            synchronized(pending) { pending.clear() }
        }
    }
}
