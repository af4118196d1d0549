/*
 * Sets up the DNS resolution layer on heyCenter. The constructor builds one DeviceResource and a
 * ServerHostManager, then the white-list logic, and registers the white-list interceptor in every
 * case. The combined DNS logic, domain-unit logic and DNS IP service logic are built only when
 * HTTP DNS or allnet DNS is enabled. If neither is enabled those fields stay null, and the host-IP
 * and path-switch handlers registered at the end return null. The white list is fetched only when
 * init() is called after construction; the companion holds one cache shared across the process.
 */
package o_com.heytap.httpdns

import android.content.SharedPreferences
import java.util.concurrent.ExecutorService
import o_com.heytap.common.HeyUnionCache
import o_com.heytap.common.iinterface.HostIpHandler
import o_com.heytap.common.iinterface.HttpDns
import o_com.heytap.common.iinterface.IDevice
import o_com.heytap.common.iinterface.PathSwitchHandler
import o_com.heytap.httpdns.allnetHttpDns.AllnetDnsConfig
import o_com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic
import com.heytap.httpdns.command.GslbHandler
import com.heytap.httpdns.dns.DnsCombineInterceptor
import com.heytap.httpdns.dns.DnsCombineLogic
import o_com.heytap.httpdns.dnsList.DnsAddressLogic as DnsIPServiceLogic
import o_com.heytap.httpdns.domainUnit.DomainUnitLogic
import o_com.heytap.httpdns.env.DeviceResource
import o_com.heytap.httpdns.env.EnvironmentVariant
import o_com.heytap.httpdns.env.HttpDnsConfig
import o_com.heytap.httpdns.serverHost.DnsServerClient
import o_com.heytap.httpdns.serverHost.ServerHostManager
import o_com.heytap.httpdns.serverHost.ServerHostProvider
import o_com.heytap.httpdns.whilteList.DomainWhiteInterceptor
import o_com.heytap.httpdns.whilteList.DomainWhiteLogic
import o_com.heytap.nearx.taphttp.core.HeyCenter
import o_com.heytap.nearx.taphttp.statitics.HttpStatHelper
import o_com.heytap.trace.IAppTrace

class HttpDnsCore constructor(
    val heyCenter: HeyCenter,
    private val envVar: EnvironmentVariant,
    private val httpDnsConfig: HttpDnsConfig,
    private val allnetDnsConfig: AllnetDnsConfig,
    val dnsDao: HttpDnsDao,
    val spConfig: SharedPreferences,
    private val appTrace: IAppTrace?,
    private val executorService: ExecutorService?
) : HttpDns {

    /**
     * The logic objects built in the constructor all share this device resource, including its
     * executor.
     */
    val deviceResource: DeviceResource
    var hostManager: ServerHostManager?
    val whiteDnsLogic: DomainWhiteLogic
    /**
     * This field and the next two keep their null default unless enableHttpDns or
     * allnetDnsConfig.enable is true.
     */
    var dnUnitLogic: DomainUnitLogic? = null
    var dnsCombineLogic: DnsCombineLogic? = null
    var dnsIPServiceLogic: DnsIPServiceLogic? = null

    /**
     * Created with this core the first time it is read, not during construction.
     */
    val glsbHandler: GslbHandler by lazy { GslbHandler(this) }

    init {
        // The `!!` makes construction throw if no IDevice component is registered; HttpStatHelper
        // may be absent and is passed on as null.
        val device: IDevice = heyCenter.getComponent(IDevice::class.java)!!
        val httpStatHelper: HttpStatHelper? = heyCenter.getComponent(HttpStatHelper::class.java)
        deviceResource = DeviceResource(
            heyCenter.context,
            heyCenter.logger,
            spConfig,
            device,
            executorService ?: HeyCenter.ioExecutor()
        )
        hostManager = ServerHostManager(envVar, httpDnsConfig, deviceResource, dnsDao, httpStatHelper)
        // whiteDnsLogic's constructor reads .value, so the client is created during construction;
        // dnsCombineLogic then receives that same instance. The lambda reads hostManager when the
        // client is created.
        val dnsServiceClient: Lazy<DnsServerClient> = lazy {
            DnsServerClient(
                envVar,
                deviceResource.logger,
                appTrace,
                ServerHostProvider.create(envVar, hostManager),
                deviceResource
            )
        }
        // 初始化白名单功能
        whiteDnsLogic = DomainWhiteLogic(
            envVar,
            httpDnsConfig,
            deviceResource,
            dnsDao,
            dnsServiceClient.value,
            httpStatHelper
        )
        // The inner white list is applied on the io executor, so it may not be in place yet when
        // the constructor returns.
        deviceResource.ioExecutor.execute(Runnable {
            whiteDnsLogic.setInnerWhiteList(httpDnsConfig.innerWhiteList)
        })
        heyCenter.addInterceptor(
            DomainWhiteInterceptor(
                whiteDnsLogic,
                heyCenter.logger
            )
        )

        // 判断是否要初始化按域名健康分发和按地区分发功能
        if (httpDnsConfig.enableHttpDns || allnetDnsConfig.enable) {
            // Inside apply, the allnet region is set before the interceptor is added; the
            // interceptor gets both enable flags and the allnet strategy.
            dnsCombineLogic = DnsCombineLogic(
                envVar,
                httpDnsConfig,
                deviceResource,
                dnsDao,
                dnsServiceClient.value,
                httpStatHelper
            ).apply {
                // 设置地区
                AllnetHttpDnsLogic.Companion.setRegion(envVar.region)

                // 初始化按域名健康分发
                heyCenter.addInterceptor(
                    DnsCombineInterceptor(
                        this,
                        heyCenter.logger,
                        httpDnsConfig.enableHttpDns,
                        allnetDnsConfig.enable,
                        allnetDnsConfig.allnetStrategy
                    )
                )
            }
            dnUnitLogic = DomainUnitLogic(
                httpDnsConfig,
                deviceResource,
                dnsDao,
                httpStatHelper
            )
            dnsIPServiceLogic = DnsIPServiceLogic(httpDnsConfig, deviceResource, dnsDao)
        }

        // Uses the same fallback as DeviceResource: the given executorService, or
        // HeyCenter.ioExecutor() when it is null.
        if (allnetDnsConfig.enable) {
            AllnetHttpDnsLogic.Companion.init(
                deviceResource.context,
                envVar.region,
                allnetDnsConfig.appId,
                allnetDnsConfig.appSecret,
                executorService ?: HeyCenter.ioExecutor(),
                deviceResource
            )
        }
        heyCenter.registerHostIpHandler(
            object : HostIpHandler {
                override fun getIpWithHost(host: String, map: HashMap<String, Any>): String? {
                    // With DNS features disabled, dnUnitLogic is null and no client IP can be
                    // resolved.
                    if (dnUnitLogic == null) {
                        return null
                    }
                    return dnUnitLogic!!.getClientIpPort(host)
                }

                // Stats go to DnsStatTool whether or not the DNS features are enabled.
                override fun addStatData(statData: StatData?) {
                    DnsStatTool.addStat(statData)
                }
            })
        heyCenter.registerPathSwitchHandler(object : PathSwitchHandler {
            // Returns null when domain-unit logic was not created; otherwise dnUnitLogic picks the
            // provider name.
            override fun getPathSwitchProviderName(host: String): String? {
                if (dnUnitLogic == null) {
                    return null
                }
                return dnUnitLogic!!.getProviderName(host)
            }

            // Resolves the same way as getIpWithHost above.
            override fun getIpByHostSync(host: String): String? {
                if (dnUnitLogic == null) {
                    return null
                }
                return dnUnitLogic!!.getClientIpPort(host)
            }
        })
    }

    /**
     * Must be called after construction to fetch the white list; the Boolean result of the refresh
     * is dropped.
     */
    fun init() {
        whiteDnsLogic.refreshWhiteList()
    }

    companion object {
        /**
         * Volatile lets a thread on the unlocked path see a cache that another thread has fully
         * created.
         */
        @Volatile
        private var cacheInstance: HeyUnionCache<String>? = null

        /**
         * Double-checked locking: the first read skips the lock once a cache exists, and the
         * second read inside the lock stops two racing threads from each creating one. The
         * executor only matters on the first creation; later callers get the existing cache.
         */
        fun getCacheInstance(executor: ExecutorService): HeyUnionCache<String>? {
            var instance = cacheInstance
            if (instance == null) {
                synchronized(HttpDnsCore::class.java) {
                    instance = cacheInstance
                    if (instance == null) {
                        instance = HeyUnionCache.create(executor)
                        cacheInstance = instance
                    }
                }
            }
            return instance
        }
    }
}
