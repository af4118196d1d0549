package o_com.heytap.httpdns.serverHost

import o_com.heytap.httpdns.env.EnvironmentVariant

/**
 * The [DnsServerHostGet] the http-dns logic uses: the server hosts [ServerHostManager] holds for
 * the dns server's own address (the setting in [EnvironmentVariant]), that address as domain.
 */
class ServerHostProvider private constructor(
    private val env: EnvironmentVariant,
    private val hostManager: ServerHostManager?
) : DnsServerHostGet {

    override val serverHosts: List<ServerHostInfo>
        get() = hostManager?.getServerHostList(domain).orEmpty()

    override val domain: String
        get() = UrlBuilder.host(env)

    override val backupIps: List<String>
        get() = emptyList()

    override fun getIpPair(info: ServerHostInfo): Pair<String, String?>? {
        if (!info.isValid()) return null
        return "${info.scheme}://${info.host}:${info.port}" to null
    }

    companion object {
        @JvmStatic
        fun create(env: EnvironmentVariant, hostManager: ServerHostManager?): DnsServerHostGet =
            ServerHostProvider(env, hostManager)
    }
}
