package o_com.heytap.nearx.cloudconfig.datasource.task

import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps count of the steps running for each config, so a preload is not started twice.
 */
class LogicDispatcher private constructor() {
    private val running = ConcurrentHashMap<String, Int>()

    fun existRunningLogic(configId: String): Boolean = (running[configId] ?: 0) > 0

    internal fun started(configId: String) {
        running.merge(configId, 1, Int::plus)
    }

    internal fun finished(configId: String) {
        running.computeIfPresent(configId) { _, n -> if (n <= 1) null else n - 1 }
    }

    companion object {
        @JvmStatic
        val instance: LogicDispatcher by lazy { LogicDispatcher() }
    }
}
