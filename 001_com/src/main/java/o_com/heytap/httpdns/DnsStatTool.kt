package o_com.heytap.httpdns

import java.util.concurrent.ConcurrentLinkedQueue

/** Keeps the latest lookup statistics (at most [MAX]); nothing in this build reads them yet. */
object DnsStatTool {
    private const val MAX = 100
    private val stats = ConcurrentLinkedQueue<StatData>()

    @JvmStatic
    fun addStat(statData: StatData?) {
        if (statData == null) return
        stats.add(statData)
        while (stats.size > MAX) stats.poll()
    }
}
