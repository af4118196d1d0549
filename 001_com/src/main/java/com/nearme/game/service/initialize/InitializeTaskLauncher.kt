package com.nearme.game.service.initialize

import android.os.SystemClock
import com.nearme.gamecenter.sdk.base.logger.GameLogger

/**
 * Holds an ordered list of init tasks; subclasses walk it for each service phase and run every
 * step through launchTask, which logs the step and how long it took.
 */
abstract class InitializeTaskLauncher<T> {

    private val initTasks: MutableList<T> = mutableListOf()

    fun getInitTasks(): MutableList<T> = initTasks

    /**
     * Runs one task's phase. What the block throws goes to the caller.
     */
    fun launchTask(launcherTag: String, phase: String, taskTag: String, block: () -> Unit) {
        val start = SystemClock.elapsedRealtime()
        block()
        GameLogger.logDebug(launcherTag, "$phase $taskTag done in ${SystemClock.elapsedRealtime() - start} ms")
    }
}
