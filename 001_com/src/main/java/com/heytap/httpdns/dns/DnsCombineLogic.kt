/*
 * Resolves a host by combining its domain-unit set and its HTTP DNS ip list into one server lookup
 * and one cached read path. combineLookup reads the locally stored unit set, then
 * dnsIpServiceProceed picks cached ips that match the carrier, port and unit set, preferring
 * unexpired ones by weight. If nothing matches, it refreshes synchronously and reads the cache
 * again; if only expired ips match, it returns them and schedules a background refresh. Refreshes
 * go through refreshForResult, which runs at most one request per cache key at a time, calls
 * combineRequest, and writes the parsed unit set and ips into the memory caches and the database.
 * The shared state is those caches, held by DomainUnitLogic and the address logic, plus the
 * in-flight key set.
 */
package com.heytap.httpdns.dns

import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.CopyOnWriteArrayList

import o_com.heytap.common.Logger
import o_com.heytap.common.bean.DnsType
import o_com.heytap.common.manager.CarrierManager
import o_com.heytap.common.util.ConversionUtils
import o_com.heytap.common.util.IpUtils
import o_com.heytap.common.util.ListUtils
import o_com.heytap.common.util.TimeUtils
import o_com.heytap.common.util.WeightUtils
import o_com.heytap.httpdns.HttpDnsDao
import o_com.heytap.httpdns.HttpDnsEvictor
import o_com.heytap.httpdns.dnsList.AddressInfo
import o_com.heytap.httpdns.dnsList.DnsAddressLogic as DnsIPServiceLogic
import o_com.heytap.httpdns.dnsList.DnsIndex
import o_com.heytap.httpdns.domainUnit.DomainUnitEntity
import o_com.heytap.httpdns.domainUnit.DomainUnitLogic
import o_com.heytap.httpdns.env.DeviceResource
import o_com.heytap.httpdns.env.EnvironmentVariant
import o_com.heytap.httpdns.env.HttpDnsConfig
import o_com.heytap.httpdns.serverHost.DnsServerClient
import o_com.heytap.httpdns.serverHost.DnsServerRequest
import o_com.heytap.httpdns.serverHost.UrlBuilder
import o_com.heytap.nearx.taphttp.statitics.HttpStatHelper
import okhttp3.httpdns.IpInfo

/**
 * Entry point for combined lookups; the optional client and stat helper may be null, in which case
 * requests yield null and reports are skipped.
 */
class DnsCombineLogic(
    private val dnsEnv: EnvironmentVariant, val dnsConfig: HttpDnsConfig, val deviceResource: DeviceResource,
    val databaseHelper: HttpDnsDao, private val dnsServiceClient: DnsServerClient?, private val statHelper: HttpStatHelper?
) {
    /**
     * Owns the unit-set memory cache that handleDnUnit rewrites and getDnUnitLocal reads.
     */
    private val dnUnitLogic: DomainUnitLogic = DomainUnitLogic(dnsConfig, deviceResource, databaseHelper, statHelper)
    /**
     * Owns the ip-list memory cache and the host-plus-carrier cache key used by refreshes and
     * lookups alike.
     */
    private val dnsIPServiceLogic = DnsIPServiceLogic(dnsConfig, deviceResource, databaseHelper)
    private val logger: Logger by lazy { deviceResource.logger }

    // keys of requests currently in flight
    private val flyingRequest = ConcurrentSkipListSet<String>()

    // region request up logic

    private fun match(info: IpInfo, port: Int, dnUnitSet: String?, carrier: String): Boolean {
        // Accepts an entry only if it has not failed in the last 1,800,000 ms (30 minutes), has
        // exactly this port, and has the same carrier ignoring case. An empty requested set or a
        // blank stored set acts as a wildcard, so set "a" matches a stored blank set but not "b".
        return (!info.isFailedRecently(1800000L)
                && port == info.port
                && info.carrier.equals(ConversionUtils.toNonNull(carrier), ignoreCase = true)
                && (dnUnitSet.isNullOrEmpty()
                || info.dnUnitSet.isNullOrBlank()
                || ConversionUtils.toNonNull(info.dnUnitSet).equals(dnUnitSet, ignoreCase = true)))
    }

    /**
     * Same test as match but keyed on ip equality and ignoring recent failures; used to find an
     * entry for this ip that is already bound to the requested port.
     */
    private fun matchFail(info: IpInfo, ip: String?, port: Int, dnUnitSet: String?, carrier: String): Boolean {
        return (ip == info.ip
                && port == info.port
                && info.carrier.equals(ConversionUtils.toNonNull(carrier), ignoreCase = true)
                && (dnUnitSet.isNullOrEmpty()
                || info.dnUnitSet.isNullOrBlank()
                || ConversionUtils.toNonNull(info.dnUnitSet).equals(dnUnitSet, ignoreCase = true)))
    }

    /**
     * Returns true only when a non-literal name resolves to at least one address; literal IPv4 or
     * IPv6 entries only fill fields that are still null and return false, so callers keep looping.
     */
    private fun createAddressSocket(info: IpInfo): Boolean {
        try {
            when {
                IpUtils.isIpv4(info.ip) -> {
                    val inetAddress =
                        InetAddress.getByAddress(info.host, IpUtils.ipToBytes(info.ip))
                    if (info.inetAddress == null) {
                        info.inetAddress = inetAddress
                    }
                    if (info.inetAddressList == null) {
                        info.inetAddressList = CopyOnWriteArrayList<InetAddress>(listOf(inetAddress))
                    }
                }
                IpUtils.isIpv6(info.ip) -> {
                    // A literal IPv6 string is parsed by getByName without a network lookup.
                    val inetAddress = InetAddress.getByName(info.ip)
                    if (info.inetAddress == null) {
                        info.inetAddress = inetAddress
                    }
                    if (info.inetAddressList == null) {
                        // A literal IPv6 entry gets a list holding its own address unless one was already set.
                        info.inetAddressList = CopyOnWriteArrayList<InetAddress>(listOf(inetAddress))
                    }
                }
                else -> {
                    // Anything that is not a literal ip is resolved through system DNS, and both
                    // fields are overwritten with the result.
                    val all: Array<out InetAddress>? = InetAddress.getAllByName(info.ip)
                    if (all != null && all.toList().isNotEmpty()) {
                        val aList = all.toList()
                        info.inetAddress = aList[0]
                        info.inetAddressList = CopyOnWriteArrayList<InetAddress>(aList)
                        return true
                    }
                }
            }
        } catch (e: UnknownHostException) {
            // Only UnknownHostException is caught; the entry keeps its old fields and the method
            // returns false.
            logger.error("DnsUnionLogic", "create inetAddress fail " + info.ip)
        }
        return false
    }

    /**
     * Reuses the cached AddressInfo when present so a refresh updates that same object; otherwise
     * it starts an empty one for the device carrier.
     */
    private fun hostToAddressInfo(host: String): AddressInfo {
        val carrier = deviceResource.deviceInfo.carrier
        return getLocalAddressInfo(host) ?: AddressInfo(host, DnsType.TYPE_HTTP.value(), ConversionUtils.toNonNull(carrier))
    }

    fun refreshDnUnitAndDnsList(host: String, sleep: Boolean, sync: Boolean, refreshSet: Boolean, actionBefore: () -> Unit = {}): Boolean {
        return refreshDnUnitAndDnsList(hostToAddressInfo(host), sleep, sync, refreshSet, actionBefore)
    }

    /**
     * Runs actionBefore and then the refresh on the executor thread; the Boolean result is
     * discarded.
     */
    class DnsRefreshTask(private val actionBefore: () -> Unit, private val function: () -> Boolean) : Runnable {
        override fun run() {
            actionBefore()
            function()
        }
    }

    /**
     * 刷新DNUnit和ip缓存
     * @param [sleep] 请求前是否等待
     * @param [sync] 是否同步执行
     */
    fun refreshDnUnitAndDnsList(
        addressInfo: AddressInfo,
        sleep: Boolean, sync: Boolean, refreshSet: Boolean, actionBefore: () -> Unit
    ): Boolean {
        // Counts as success only when the server returned a unit set and at least one ip.
        val function: () -> Boolean = {
            val dnUnitAndDnsList = refreshForResult(addressInfo, sleep, refreshSet)
            dnUnitAndDnsList?.let {
                it.first != null && it.second.isNotEmpty()
            } ?: false
        }
        if (sync) {
            actionBefore()
            return function()
        } else {
            // The async path always reports false at once, whatever the background refresh later
            // does.
            deviceResource.executor.execute(DnsRefreshTask(actionBefore, function))
            return false
        }
    }

    fun refreshForResult(addressInfo: AddressInfo, sleep: Boolean, refreshSet: Boolean, ): Pair<String?, List<IpInfo>>? {
        // The key combines host and carrier, so the same host under two carriers can refresh at
        // the same time.
        val key = dnsIPServiceLogic.createCacheKey(addressInfo.host, addressInfo.carrier)

        var dnUnitAndIpList: Pair<String?, List<IpInfo>>? = null
        // 相同请求正在途中时直接返回null
        if (flyingRequest.add(key)) {
            try {
                val result = combineRequest(addressInfo, sleep, refreshSet)
                result?.let {
                    // The unit set is stored before the ip list, so getDnUnitLocal sees the new
                    // set by the time the ips are cached.
                    val dnUnit = handleDnUnit(addressInfo, it.first)
                    val ipList = handleIpList(key, addressInfo, it.second)
                    dnUnitAndIpList = Pair<String?, List<IpInfo>>(dnUnit, ipList)
                }
            } finally {
                // 请求执行完成，移除状态位
                flyingRequest.remove(key)
            }
        }
        return dnUnitAndIpList
    }

    private fun handleDnUnit(
        info: AddressInfo,
        entity: DomainUnitEntity?
    ): String? {
        // The old memory entry is always dropped, and a new one is stored only for a non-blank
        // set; a blank set is also cleared in the database, and null is returned.
        entity?.let {
            val key = dnUnitLogic.createCacheKey(info.host)
            //加入localCache
            dnUnitLogic.cache.memoryCache.apply {
                remove(key)
                it.dnUnitSet.takeIf { it.isNotBlank() }?.let {
                    put(key, listOf(entity))
                }

            }
            //加入数据库
            if (it.dnUnitSet.isBlank()) {
                databaseHelper.clearDnUnitSet(info.host, dnsConfig.aug)
            } else {
                databaseHelper.updateDnUnitSet(entity)
            }
        }

        return entity?.dnUnitSet?.takeIf { it.isNotBlank() }

    }

    private fun handleIpList(key: String, info: AddressInfo, ipList: List<IpInfo>): List<IpInfo> {
        // An empty server list leaves every cache untouched.
        if (ipList.isEmpty()) {
            return ipList
        }
        var failedIpList = ArrayList<IpInfo>()
        val memoryCache = dnsIPServiceLogic.cache.memoryCache
        // The previous cached entry for this key supplies the failure history.
        val last = memoryCache.get(key).firstOrNull() as AddressInfo?
        last?.let {
            // Previously failed ips that the server returned again are kept with their failure
            // record but take the new expiry and weight, and they are appended after the fresh
            // entries.
            last.ipList?.forEach { li ->
                if (li.isFailedRecently()) {
                    //记录上次失败过的ip，并且跟新到ip缓存中去
                    ipList.forEach { l ->
                        if (l.ip == li.ip) {
                            li.expire = l.expire
                            li.weight = l.weight
                            failedIpList.add(li)
                        }
                    }
                }
            }
        }
        val mergedIpList = ipList.toMutableList().apply {
            addAll(failedIpList)
        }
        // info may be the cached object itself, so it is mutated in place before being stored
        // again.
        info.ipList.clear()
        info.ipList.addAll(mergedIpList)
        // Clearing latelyIp stops dnsIpServiceProceed from short-circuiting on an ip from the old
        // list.
        info.latelyIp = null
        //加入localCache
        memoryCache.put(key, listOf(info))
        //加入数据库
        databaseHelper.updateAddressInfos(info)
        logger.debug("DnsUnionLogic", "notify " + info.host + " ip list change to client for evict the connection ")
        // Only the ips in the server response are passed to the evictor.
        HttpDnsEvictor.evict(info.host, ipList.map { it.ip })
        return info.ipList
    }

    private fun reportDnUnitFail(path: String, host: String, msg: String?) {
        statHelper?.run {
            reportDnUnitResult(
                false, path, host, dnsEnv.region, deviceResource.deviceInfo.adg, dnsConfig.aug, msg
            )
        }
    }

    private fun reportDnUnitSuccess(path: String, host: String, msg: String?) {
        statHelper?.run {
            reportDnUnitResult(
                true, path, host, dnsEnv.region, deviceResource.deviceInfo.adg, dnsConfig.aug, msg
            )
        }
    }

    /**
     * The first body line is taken verbatim as the unit set, with 0 passed as the second
     * constructor value.
     */
    private fun parseDnUnit(host: String, dnUnitSet: String): DomainUnitEntity {
        logger.info("DnsUnionLogic", "requestDnUnitSetThread success. host:$host, dnUnitSet:$dnUnitSet")
        return DomainUnitEntity(dnUnitSet, 0, host, dnsConfig.aug, deviceResource.deviceInfo.adg)
    }

    /**
     * 解析一行ip信息
     * @param [line] 每一行ip
     * @return [IpInfo?]
     */
    private fun parseIpInfo(host: String, carrier: String, line: String, dnUnitSet: String?): IpInfo? {
        // Expected format is comma-separated: ip, ttl, weight, and at least two more fields.
        if (line.isEmpty()) {
            logger.debug("DnsUnionLogic", "parseIpInfo empty line.")
            return null
        }
        val split = line.trim { it <= ' ' }.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (split.isEmpty()) {
            return null
        }
        if (split.size < 5) {
            val ip = split[0]
            if (ip.isEmpty()) return null
            return IpInfo(host, DnsType.TYPE_HTTP.value(), DEFAULT_IP_TTL, carrier, ip)
        }
        return try {
            val ip = split[0]
            // A non-numeric ttl or weight throws, and the line is skipped by returning null.
            val ttl = split[1].toLong()
            val wight = split[2].toInt()
            val ipInfo = IpInfo(host, DnsType.TYPE_HTTP.value(), ttl, carrier, ip, weight = wight, dnUnitSet = ConversionUtils.toNonNull(dnUnitSet))
            logger.debug("DnsUnionLogic", "parseIpInfo--line:$line, info:$ipInfo")
            ipInfo
        } catch (e: Throwable) {
            logger.error("DnsUnionLogic", "parseIpInfo--Exception:", e)
            null
        }
    }

    /**
     * 阻塞请求
     * @param [refreshSet] 是否刷新set
     * @return [Pair<DomainUnitEntity?, List<IpInfo>>?]
     */
    private fun combineRequest(addressInfo: AddressInfo, sleep: Boolean, refreshSet: Boolean): Pair<DomainUnitEntity?, List<IpInfo>>? {
        // A var, because the response header can replace the carrier inside parseAction.
        var carrier: String? = deviceResource.deviceInfo.carrier
        if (sleep) {
            // Blocks the calling thread, which for async refreshes is an executor thread.
            Thread.sleep(DEFAULT_SLEEP_TIME_MILLIS)
        }

        val host = addressInfo.host
        val url = UrlBuilder.Paths.lookupPath
        val request = DnsServerRequest<Pair<DomainUnitEntity?, List<IpInfo>>>(url, true)
        request.checkAction = CombineResultCheck
        request.parseAction = { response ->
            val newTapGslbKey = response?.headers?.get("TAP-GSLB-KEY")
            if (carrier == CarrierManager.defaultCarrier) {
                if (!newTapGslbKey.isNullOrEmpty()) {
                    carrier = newTapGslbKey
                    addressInfo.carrier = newTapGslbKey
                }
            }

            if (response != null && response.success) {
                reportDnUnitSuccess(url, host, response.message)
            } else {
                reportDnUnitFail(url, host, response?.message)
            }
            var result: Pair<DomainUnitEntity?, List<IpInfo>>? = null
            response?.body?.also {
                val lines = it.lines()
                // A body of only blank lines produces a null result and the warning below.
                if (lines.all { it.isBlank() }) {
                    logger.debug("DnsUnionLogic", "body is empty")
                } else {
                    val entity = parseDnUnit(host, lines[0])
                    val ipInfos =
                        lines.subList(1, lines.size).mapNotNull {
                            parseIpInfo(host, ConversionUtils.toNonNull(carrier), it, entity.dnUnitSet)
                        }.onEach {
                            it.apply {
                                // With unit sets disabled, every ip is forced to the default set
                                // so match treats them all alike.
                                if (!dnsConfig.dnUnitSetEnabled) {
                                    dnUnitSet = DomainUnitLogic.defaultDnUnitSet
                                }
                            }
                        }
                    result = Pair(entity, ipInfos)
                }
            }
            if (result == null) {
                logger.warn("DnsUnionLogic", "response is empty")
            }
            result
        }
        request.param("dn", ConversionUtils.toNonNull(host))
        request.param("region", dnsEnv.region)
        request.param("adg", deviceResource.deviceInfo.adg)
        // 无本地set时使用默认set
        val set: String? = dnUnitLogic.getDnUnitLocal(ConversionUtils.toNonNull(host))
        // With no locally stored set, the default set is sent instead.
        if (set.isNullOrEmpty().not()) {
            request.param("set", set.toString())
        } else {
            request.param("set", DomainUnitLogic.defaultDnUnitSet)
        }

        request.param("refreshSet", refreshSet.toString())

        // aug is sent only when it is non-empty.
        dnsConfig.aug.takeIf { it.isNotEmpty() }?.let { aug ->
            request.param("aug", aug)
        }
        // A null client yields null, which refreshForResult turns into a null result.
        return dnsServiceClient?.call(request)
    }

    /**
     * Returns status 0 for a usable hit, 2 when only expired ips matched, and 1 for no match, with
     * the resolved ips and a deferred action that combineLookup runs before the background
     * refresh.
     */
    private fun dnsIpServiceProceed(dnsIndex: DnsIndex, dnUnitSet: String): Triple<Int, List<IpInfo>, () -> Unit> {
        var requestEntity:() -> Unit = {}
        val ipList = ArrayList<IpInfo>()
        val carrier = deviceResource.deviceInfo.carrier

        val addressInfo = getLocalAddressInfo(dnsIndex.host)
            ?: AddressInfo(dnsIndex.host, DnsType.TYPE_HTTP.value(), ConversionUtils.toNonNull(carrier))

        //Processing latest ip
        addressInfo.latelyIp?.let {
            // An index without a port is treated as port 80.
            val p = dnsIndex.port ?: 80
            if (match(it, p, dnUnitSet, carrier)) {
                ipList.add(it)
                // An unexpired latelyIp that still matches is returned alone; an expired one is
                // discarded by the clear below.
                if (!it.isExpire() && ipList.size > 0) { //if one ipinfo enough, return it
                    logger.debug("DnsUnionLogic", "late Ip cache hit :$ipList")
                    return Triple(0, ipList, requestEntity)
                }
            }
        }
        //Processing local ip
        ipList.clear()
        val ips = ArrayList<IpInfo>()
        addressInfo.ipList.onEach {
            if (match(it, 0, dnUnitSet, carrier)) {
                val p = dnsIndex.port ?: 80
                val clone = IpInfo(
                    it.host, it.dnsType, it.ttl, it.carrier, it.ip, p, it.weight, it.dnUnitSet,
                    it.failCount, it.failTime, it.failMsg, it.expire, it.inetAddress, it.inetAddressList
                )
                ips.add(clone)
                addressInfo.ipList.forEach { l ->
                    val port = dnsIndex.port ?: 80
                    if (matchFail(l, it.ip, port, dnUnitSet, carrier)) {
                        ips.remove(clone)
                    }
                }
            }
        }
        //需要重新replace一下，新老ip缓存添加进去，保持一致
        if (ips.size != 0) {
            // New port-bound clones are persisted and re-cached so the next lookup finds them
            // directly.
            addressInfo.ipList.addAll(ips)
            databaseHelper.updateAddressInfos(addressInfo)
            val key = dnsIPServiceLogic.createCacheKey(addressInfo.host, addressInfo.carrier)
            dnsIPServiceLogic.cache.memoryCache.put(key, listOf(addressInfo))
        }
        //Processing weightFeature
        val allMatchIpList = addressInfo.ipList.filter { match(it, dnsIndex.port ?: 80, dnUnitSet, carrier) }
        val avaMatchIps = allMatchIpList.filter { !it.isExpire() }
        // Unexpired matches are preferred; pickByWeight falling back to null means the first entry
        // is used, and expired matches are used only when no unexpired match exists.
        val matchIp = (if (avaMatchIps.isNotEmpty()) WeightUtils.pickByWeight(avaMatchIps) as IpInfo? ?: avaMatchIps.first()
        else if (allMatchIpList.isNotEmpty()) WeightUtils.pickByWeight(allMatchIpList) as IpInfo? ?: allMatchIpList.first()
        else null)

        // The weighted pick goes first, followed by every other match in list order.
        matchIp?.let { info ->
            ipList.add(info)
            allMatchIpList.forEach {
                if (info != it) {
                    ipList.add(it)
                }
            }
        }
        var noExpireIp = false
        // When every match is expired, expired entries leave the cached list right away, but the
        // database write is deferred into requestEntity to run on the executor. The returned list
        // still holds the expired ips.
        if (ipList.isNotEmpty() && avaMatchIps.isEmpty()) {
            logger.debug("DnsUnionLogic", "all match ip expire:" + allMatchIpList)
            noExpireIp = true
            //清除无效的本地DNSIP缓存
            val removeNoUseVal = addressInfo.ipList.filter { it.expire < TimeUtils.currentTime() }
            addressInfo.ipList.removeAll(removeNoUseVal)
            dnsIPServiceLogic.cache.memoryCache.apply {
                val key = dnsIPServiceLogic.createCacheKey(addressInfo.host, addressInfo.carrier)
                put(key, listOf(addressInfo))
            }
            requestEntity = { databaseHelper.updateAddressInfos(addressInfo) }
        }
        return if (ipList.isNotEmpty()) {
            logger.debug("DnsUnionLogic", "ip list cache hit :ip info $ipList")
            val resultAddress = filterAddress(ipList)
            if (resultAddress.isEmpty()) logger.debug("DnsUnionLogic", "cname list can not be explained")
            Triple(if (noExpireIp) 2 else 0, resultAddress, requestEntity)
        } else {
            logger.debug("DnsUnionLogic", "ip list cache not hit")
            Triple(1, emptyList<IpInfo>(), requestEntity)
        }
    }

    /**
     * Literal ips come first, then names in the order ListUtils.reorder gives; only entries with a
     * resolved address list survive.
     */
    private fun filterAddress(resultAddress: List<IpInfo>): List<IpInfo> {
        resultAddress.takeIf { it.isEmpty() }?.let {
            return resultAddress
        }
        val ipList = resultAddress.filter { IpUtils.isIp(it.ip) }.toMutableList()
        val cList = resultAddress.filter { !IpUtils.isIp(it.ip) }.toMutableList()
        val loopCList = ListUtils.reorder(cList)
        ipList.addAll(loopCList)
        // Resolution stops at the first name that resolves, so later names without an existing
        // list are filtered out.
        createAddressSocket(ipList)

        val finsh = ipList.filter { !it.inetAddressList.isNullOrEmpty() }

        return finsh
    }


    private fun createAddressSocket(list: List<IpInfo>?) {
        if (list != null) {
            for (ipInfo in list) {
                if (createAddressSocket(ipInfo)) {
                    break
                }
            }
        }
    }


    // endregion

    fun combineLookup(dnsIndex: DnsIndex): Pair<String?, List<IpInfo>> {
        // Path one: a stored unit set exists, so the cache is consulted first.
        return getDnUnitLocal(dnsIndex.host)?.let {
            logger.info("DnsUnionLogic", "dns unit cache hit $this for ${dnsIndex.host}, start lookup from cache")
            val proceed = dnsIpServiceProceed(dnsIndex, it)
            val ipList = when (proceed.first) {
                0, 2 -> {
                    if (proceed.first == 2) {
                        logger.debug("DnsUnionLogic", "ip list async refresh")
                        // Background refresh with a 1 s sleep and refreshSet false, which runs the
                        // deferred database write first.
                        refreshDnUnitAndDnsList(dnsIndex.host, true, false, false, proceed.third )
                    }
                    proceed.second
                }
                else -> {
                    logger.debug("DnsUnionLogic", "ip list refresh now")
                    // A blocking refresh with refreshSet true, then the cache is read again; an
                    // in-flight refresh by another thread makes this read see the old cache.
                    refreshDnUnitAndDnsList(dnsIndex.host, false, true, true)
                    dnsIpServiceProceed(dnsIndex, it).second
                }
            }
            Pair<String?, List<IpInfo>>(it, ipList)
        } ?: run {
            // Path two: there is no stored set, so a blocking refresh runs first. If the set is
            // still missing, "" is used, which match treats as a wildcard.
            refreshDnUnitAndDnsList(dnsIndex.host, false, true, true)
            logger.info("DnsUnionLogic", "pull dns unit and ip list sync")

            val dnUnit = getDnUnitLocal(dnsIndex.host) ?: ""
            val ipList = dnsIpServiceProceed(dnsIndex, dnUnit).second
            Pair<String?, List<IpInfo>>(dnUnit, ipList)


        }
    }

    fun getDnUnitLocal(host: String): String? {
        return dnUnitLogic.getDnUnitLocal(host)
    }

    fun getLocalAddressInfo(host: String): AddressInfo? {
        return dnsIPServiceLogic.getLocalAddressInfo(host)
    }

    companion object {
        /**
         * The TTL applies only to short ip lines; the sleep delays background refreshes by one
         * second.
         */
        private const val DEFAULT_IP_TTL: Long = 3600
        private const val DEFAULT_SLEEP_TIME_MILLIS: Long = 1000
    }

}
