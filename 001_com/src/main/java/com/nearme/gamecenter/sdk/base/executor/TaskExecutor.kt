package com.nearme.gamecenter.sdk.base.executor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs work on a shared background pool, or on the main thread.
 */
object TaskExecutor {
    private val count = AtomicInteger()

    @JvmField
    val executor: ExecutorService = Executors.newCachedThreadPool(ThreadFactory { r ->
        Thread(r, "TaskExecutor-" + count.incrementAndGet()).apply { isDaemon = true }
    })

    @JvmField
    val instance: TaskExecutor = this

    /** The executor itself, for Kotlin callers that name it the way Java does. */
    val INSTANCE: TaskExecutor
        get() = this

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun execute(task: Runnable) {
        executor.execute(task)
    }

    @JvmStatic
    fun submit(task: Runnable): Future<*> = executor.submit(task)

    fun runAsync(task: Runnable) = execute(task)

    fun runOnBackground(task: Runnable) = execute(task)

    /**
     * Runs at once on the main thread, otherwise posts there.
     */
    fun runOnMainThread(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run()
        } else {
            mainHandler.post(task)
        }
    }

    fun runOnMain(task: Runnable) = runOnMainThread(task)
}
