package o_com.heytap.common.iinterface

import o_com.heytap.httpdns.StatData

/** Answers the address (ip:port) a host is reached at, and takes the lookup statistics. */
interface HostIpHandler {
    fun getIpWithHost(host: String, map: HashMap<String, Any>): String?

    fun addStatData(statData: StatData?)
}
