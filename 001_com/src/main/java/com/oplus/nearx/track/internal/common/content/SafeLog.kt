@file:JvmName("SafeLogKt")

package com.oplus.nearx.track.internal.common.content

/**
 * Runs [block] (log lines that name server addresses) only when logging is on in a test
 * environment, so release logs never carry them.
 */
inline fun safeLogWithUrl(block: () -> Unit) {
    if (GlobalConfigHelper.enableLog && GlobalConfigHelper.isTestEnv()) block()
}
