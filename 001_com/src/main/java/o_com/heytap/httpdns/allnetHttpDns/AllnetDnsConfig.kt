package o_com.heytap.httpdns.allnetHttpDns

/** The all-net (external) http-dns settings: whether it is on, its region and the app's keys. */
data class AllnetDnsConfig @JvmOverloads constructor(
    val enable: Boolean,
    val region: String = "",
    val appId: String = "",
    val appSecret: String = "",
    val allnetStrategy: AllnetHttpDnsCallback? = null
)
