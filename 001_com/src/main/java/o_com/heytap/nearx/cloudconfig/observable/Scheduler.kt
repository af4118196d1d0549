package o_com.heytap.nearx.cloudconfig.observable

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Where an observable's work runs. [io] is a shared pool of daemon threads; a caller may swap in
 * its own pool with [ioExecutor].
 */
class Scheduler private constructor(private val executorProvider: () -> Executor) {

    fun execute(block: () -> Unit) {
        executorProvider().execute(block)
    }

    companion object {
        private val counter = AtomicInteger()

        @Volatile
        private var ioExecutor: ExecutorService = Executors.newCachedThreadPool(ThreadFactory { r ->
            Thread(r, "cloudconfig-io-${counter.incrementAndGet()}").apply { isDaemon = true }
        })

        private val IO = Scheduler { ioExecutor }

        @JvmStatic
        fun io(): Scheduler = IO

        @JvmStatic
        fun ioExecutor(executorService: ExecutorService) {
            ioExecutor = executorService
        }

        @JvmStatic
        fun executeIO(block: () -> Unit) {
            IO.execute(block)
        }
    }
}
