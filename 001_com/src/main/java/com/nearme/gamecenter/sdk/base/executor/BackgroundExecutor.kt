package com.nearme.gamecenter.sdk.base.executor

/**
 * Runs work off the main thread on the TaskExecutor pool.
 */
object BackgroundExecutor {
    fun execute(task: Runnable) {
        TaskExecutor.execute(task)
    }
}
