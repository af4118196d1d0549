package o_com.heytap.common.util

/** List helpers of the http-dns logic. */
object ListUtils {
    /** The same entries starting from a random one, so repeated lookups spread over the list. */
    @JvmStatic
    fun <T> reorder(list: List<T>): List<T> {
        if (list.size < 2) return list
        val start = (Math.random() * list.size).toInt()
        return list.subList(start, list.size) + list.subList(0, start)
    }
}
