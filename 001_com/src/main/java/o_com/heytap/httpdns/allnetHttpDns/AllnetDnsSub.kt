package o_com.heytap.httpdns.allnetHttpDns

import o_com.heytap.common.bean.DnsType
import o_com.heytap.common.util.ConversionUtils
import o_com.heytap.httpdns.HttpDnsDao
import o_com.heytap.httpdns.env.DeviceResource
import o_com.heytap.httpdns.env.EnvironmentVariant
import okhttp3.httpdns.IpInfo

/**
 * The all-net addresses of one host: read once from the database (the all-net kind, for the
 * device's carrier) and served while any of them is unexpired. The external all-net service
 * itself is not part of this build, so nothing is fetched beyond the stored entries.
 */
class AllnetDnsSub(
    private val host: String,
    private val envVariant: EnvironmentVariant,
    private val deviceResource: DeviceResource,
    private val httpDnsDao: HttpDnsDao
) {
    @Volatile
    private var cached: List<IpInfo>? = null

    fun lookup(url: String, onlyCache: Boolean, appId: String, appSecret: String): List<IpInfo>? {
        val list = cached ?: httpDnsDao.queryIpInfoList(
            host, DnsType.TYPE_HTTP_ALLNET,
            ConversionUtils.toNonNull(deviceResource.deviceInfo.carrier)
        ).also { cached = it }
        return list?.filter { !it.isExpire() }
    }

    /** Valid while it holds an unexpired address. */
    fun isValid(): Boolean = cached?.any { !it.isExpire() } ?: false

    fun release() {
        cached = null
    }
}
