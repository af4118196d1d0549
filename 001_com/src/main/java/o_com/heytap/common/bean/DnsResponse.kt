package o_com.heytap.common.bean

import okhttp3.httpdns.IpInfo

/** The answer of the dns interceptor chain: the addresses found for [request] and a status code. */
class DnsResponse private constructor(val request: DnsRequest, val code: Int, val ips: List<IpInfo>) {

    class Builder(private val request: DnsRequest) {
        private var code = 0
        private var ips: MutableList<IpInfo> = ArrayList()

        fun ips(ips: MutableList<IpInfo>): Builder {
            this.ips = ips
            return this
        }

        fun code(code: Int): Builder {
            this.code = code
            return this
        }

        fun build(): DnsResponse = DnsResponse(request, code, ips)
    }
}
