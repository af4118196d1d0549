package o_com.heytap.common.bean

/** A list read from a cache and whether it is past its time. */
class ListWithExpired<T>(var list: List<T>? = null, var expired: Boolean = false) {
    override fun toString() = "ListWithExpired(list=$list, expired=$expired)"
}
