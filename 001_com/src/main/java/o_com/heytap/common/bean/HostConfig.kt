package o_com.heytap.common.bean

/** How a domain is reached when only its IP is used: the scheme and the host sent in the Host header. */
data class HostConfig(val scheme: String, val host: String)
