package com.nearme.gamecenter.sdk.framework.cloud

import com.nearme.gamecenter.sdk.framework.interactive.AsyncResult
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** How long a blocking read waits for its answer when the caller names no timeout. */
const val DEFAULT_CLOUD_READ_TIMEOUT = 2000L

/**
 * Reads a config value and waits up to [timeout] ms for it: [onResult] gets the value, [onTimeout]
 * runs when none came in time, [onError] gets what the read threw; [onFinish] runs last either way.
 */
fun CloudConfigImpl.requestConfig(
    key: String,
    defaultValue: String?,
    timeout: Long = DEFAULT_CLOUD_READ_TIMEOUT,
    onFinish: () -> Unit = {},
    onTimeout: () -> Unit = {},
    onError: (Throwable?) -> Unit = {},
    onResult: (String?) -> Unit
) {
    try {
        val latch = CountDownLatch(1)
        var value: String? = null
        cloudConfig(key, defaultValue, object : AsyncResult<String?> {
            override fun onResult(result: String?) {
                value = result
                latch.countDown()
            }
        })
        if (latch.await(timeout, TimeUnit.MILLISECONDS)) {
            onResult(value)
        } else {
            onTimeout()
        }
    } catch (t: Throwable) {
        onError(t)
    } finally {
        onFinish()
    }
}

/** [requestConfig] with an empty default. */
fun CloudConfigImpl.getStringConfig(
    key: String,
    timeout: Long = DEFAULT_CLOUD_READ_TIMEOUT,
    onTimeout: () -> Unit = {},
    onError: (Throwable?) -> Unit = {},
    onResult: (String?) -> Unit
) = requestConfig(key, "", timeout, {}, onTimeout, onError, onResult)

/** Reads a switch and waits up to [timeout] ms for it, like [requestConfig]. */
fun CloudConfigImpl.getBooleanConfig(
    key: String,
    defaultValue: Boolean = false,
    timeout: Long = DEFAULT_CLOUD_READ_TIMEOUT,
    onTimeout: () -> Unit = {},
    onError: (Throwable?) -> Unit = {},
    onResult: (Boolean?) -> Unit
) {
    try {
        val latch = CountDownLatch(1)
        var value: Boolean? = null
        cloudSwitch(key, defaultValue, object : AsyncResult<Boolean?> {
            override fun onResult(result: Boolean?) {
                value = result
                latch.countDown()
            }
        })
        if (latch.await(timeout, TimeUnit.MILLISECONDS)) {
            onResult(value)
        } else {
            onTimeout()
        }
    } catch (t: Throwable) {
        onError(t)
    }
}
