/*
 * Runs first then second, discarding their results; if first throws, second never runs.
 */
package com.heytap.httpdns.dns

internal class DnsCombineLogicRunnable(
    private val first: () -> Any?,
    private val second: () -> Any?
) : Runnable {

    override fun run() {
        this.first.invoke()
        this.second.invoke()
    }
}
