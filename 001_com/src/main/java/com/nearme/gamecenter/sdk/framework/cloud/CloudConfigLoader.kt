/*
 * A timeout Runnable on a main-thread Handler races the read's answer and any exception thrown
 * while starting the read. A shared AtomicBoolean lets only the first of these to flip it act, and
 * an answer or exception that wins also removes the timeout. An answer that arrives after the
 * timeout fired is dropped.
 */
package com.nearme.gamecenter.sdk.framework.cloud

import android.os.Handler
import android.os.Looper
import com.nearme.gamecenter.sdk.framework.interactive.AsyncResult
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Loads one cloud config value with a time limit. Exactly one of onResult, onTimeout and onError
 * runs (whichever comes first), then onFinish.
 */
object CloudConfigLoader {
    private const val DEFAULT_TIMEOUT_MS = 5000L

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun loadConfig(
        cloudConfig: CloudConfigImpl,
        key: String,
        defaultValue: String?,
        timeoutMs: Long = DEFAULT_TIMEOUT_MS,
        onFinish: () -> Unit = {},
        onTimeout: () -> Unit = {},
        onError: (Throwable?) -> Unit = {},
        onResult: (String?) -> Unit
    ) {
        val done = AtomicBoolean(false)
        val timeout = Runnable {
            if (done.compareAndSet(false, true)) {
                onTimeout()
                onFinish()
            }
        }
        // The timeout is posted on the main looper whatever thread calls this, so onTimeout and
        // its onFinish run on the main thread, while onResult and its onFinish run on whichever
        // thread delivers the answer, which can be the calling thread if the read answers at once.
        mainHandler.postDelayed(timeout, timeoutMs)
        try {
            cloudConfig.cloudConfig(key, defaultValue, object : AsyncResult<String?> {
                override fun onResult(result: String?) {
                    if (done.compareAndSet(false, true)) {
                        mainHandler.removeCallbacks(timeout)
                        onResult(result)
                        onFinish()
                    }
                }
            })
        } catch (t: Throwable) {
            if (done.compareAndSet(false, true)) {
                mainHandler.removeCallbacks(timeout)
                onError(t)
                onFinish()
            }
        }
    }
}
