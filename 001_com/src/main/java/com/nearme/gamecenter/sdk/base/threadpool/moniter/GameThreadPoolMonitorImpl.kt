package com.nearme.gamecenter.sdk.base.threadpool.moniter

import com.nearme.gamecenter.sdk.base.logger.GameLogger

/**
 * The one thread-pool monitor: it logs pool creation, each task's start and end (with the error a
 * task threw) and pool termination.
 */
object GameThreadPoolMonitorImpl : IGameThreadPoolMonitor {
    private const val TAG = "GameThreadPoolMonitor"

    override fun onExecutorCreate(executorName: String) {
        GameLogger.logDebug(TAG, "executor created: $executorName")
    }

    override fun onTaskBeforeExecute(executorName: String, t: Thread?, r: Runnable?) {
        GameLogger.logVerbose(TAG, "$executorName runs $r on ${t?.name}")
    }

    override fun onTaskAfterExecute(executorName: String, r: Runnable?, t: Throwable?) {
        if (t != null) {
            GameLogger.logError(TAG, "$executorName task $r failed: $t")
        } else {
            GameLogger.logVerbose(TAG, "$executorName finished $r")
        }
    }

    override fun onExecutorTerminated(executorName: String) {
        GameLogger.logDebug(TAG, "executor terminated: $executorName")
    }
}
