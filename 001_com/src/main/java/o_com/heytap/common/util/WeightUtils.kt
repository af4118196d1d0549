package o_com.heytap.common.util

import okhttp3.httpdns.IpInfo

/** Picks an address at random in proportion to its weight. */
object WeightUtils {
    /** Null when the list is empty or no entry has a positive weight. */
    @JvmStatic
    fun pickByWeight(list: List<IpInfo>): IpInfo? {
        val total = list.sumOf { maxOf(it.weight, 0) }
        if (total <= 0) return null
        var point = (Math.random() * total).toInt()
        for (info in list) {
            point -= maxOf(info.weight, 0)
            if (point < 0) return info
        }
        return list.last()
    }
}
