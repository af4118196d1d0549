package o_com.heytap.httpdns.env

/** The keys under which the dns interceptors leave flags and extras on a lookup request. */
object HttpDnsEnv {
    @JvmStatic
    fun forceLocalDnsKey(): String = "force_local_dns"

    @JvmStatic
    fun useHttpDnsKey(): String = "use_http_dns"

    @JvmStatic
    fun dnUnitKey(): String = "dn_unit_set"
}
