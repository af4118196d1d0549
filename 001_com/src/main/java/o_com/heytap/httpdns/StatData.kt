package o_com.heytap.httpdns

/** One lookup's statistics as the network centre hands them to the http-dns layer. */
class StatData @JvmOverloads constructor(
    val host: String = "",
    val success: Boolean = false,
    val values: Map<String, String> = emptyMap()
)
