package o_com.heytap.httpdns.serverHost

import o_com.heytap.httpdns.env.EnvironmentVariant

/** The dns server's base url, paths and protocol header. */
object UrlBuilder {
    /** The base url from the environment's setting. */
    @JvmStatic
    fun host(env: EnvironmentVariant): String = env.host

    object Header {
        const val key = "TAP-GSLB-VERSION"
        const val value = "1"

        @JvmStatic
        fun headerName() = key

        @JvmStatic
        fun headerValue() = value
    }

    object Path {
        const val serverHostList = "/getHttpDnsServerList"
        const val whiteList = "/whiteList"
    }

    object Paths {
        const val lookupPath = "/v2/getDnsList"
    }
}
