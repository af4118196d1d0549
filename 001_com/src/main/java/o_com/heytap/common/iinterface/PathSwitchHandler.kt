package o_com.heytap.common.iinterface

/** Names the provider (unit set) a host is routed to, and its address. */
interface PathSwitchHandler {
    fun getPathSwitchProviderName(host: String): String?

    fun getIpByHostSync(host: String): String?
}
