/*
 * Keeps recent log entries in memory, bounded by a running size estimate. Saves are submitted
 * through GameExecutor and inserted under this object's lock, which evicts the oldest entries
 * first. clear also resets the queue and the estimate together, under the same lock, through the
 * executor.
 */
package com.nearme.gamecenter.sdk.base.logger.hlog

import android.util.Log
import com.nearme.gamecenter.sdk.base.threadpool.executor.GameExecutor
import java.util.concurrent.ConcurrentLinkedQueue

object LogCache {

    private var estimatedCacheSize: Long = 0L  // 预估的日志总大小
    /**
     * This is 512000 bytes. With 511000 bytes cached, a 2000-byte entry gives 513000, so the
     * oldest entries are evicted first.
     */
    private var cacheMaxSize: Long = 500 * 1024L // 预估的日志总大小最大限制值,单位 byte

    private val logCache: ConcurrentLinkedQueue<LogEntity> = ConcurrentLinkedQueue()
    private val msgConverter = LogParamConverter()

    fun save(log: LogEntity) {
        GameExecutor.execute {
            evaluateMemSpaceAndSave(log)
        }
    }

    @Synchronized
    private fun evaluateMemSpaceAndSave(log: LogEntity) {
        try {
            val logDeferSize = log.estimateSize()
            // Oldest entries are dropped until the new entry fits, and the new entry is always added.
            while (estimatedCacheSize + logDeferSize > cacheMaxSize && logCache.isNotEmpty()) {
                val oldLogEntity = logCache.poll()
                estimatedCacheSize -= oldLogEntity?.estimateSize() ?: 0L
            }
            // If the new entry alone exceeds the limit, the queue is emptied and the estimate
            // stays above cacheMaxSize.
            logCache.add(log)
            estimatedCacheSize += logDeferSize
        } catch (t: Throwable) {
            Log.e("LogCache", "evaluateMemSpaceAndSave() occurred an error,msg:${t.message}")
        }
    }

    @Synchronized
    fun getAll(): Collection<LogEntity> {
        return logCache
    }

    @Synchronized
    fun clear() {
        GameExecutor.execute {
            synchronized(this) {
                logCache.clear()
                estimatedCacheSize = 0
            }
        }
    }

    fun createLog(level: Int, tag: String?, msg: String?, args: Array<Any?>): LogEntity {
        // The tag falls back to "GameCenterSDK", and the message is prefixed with the current
        // epoch milliseconds in brackets.
        return LogEntity(
            level,
            tag ?: "GameCenterSDK",
            "[${System.currentTimeMillis()}]${msgConverter.convertParam(msg, args)}"
        )
    }

    fun getEstimatedCacheSize(): Long {
        return estimatedCacheSize
    }
}
