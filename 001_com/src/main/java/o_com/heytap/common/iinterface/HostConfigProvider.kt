package o_com.heytap.common.iinterface

import o_com.heytap.common.bean.HostConfig

/** Gives the scheme and Host header for a domain (used when a backup IP stands in for it). */
interface HostConfigProvider {
    fun getHostConfig(domain: String): HostConfig?
}
