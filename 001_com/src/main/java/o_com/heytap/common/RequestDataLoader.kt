package o_com.heytap.common

import java.util.concurrent.ExecutorService

/**
 * Refreshes a cached list from the network: [loadFromNet] runs the fetch on the caller's thread,
 * [request] on the executor. The fetch reports whether it stored a new list.
 */
class RequestDataLoader<T>(private val executor: ExecutorService, private val action: () -> Boolean) {

    fun loadFromNet(): Boolean = action()

    fun request() {
        executor.execute { action() }
    }
}
