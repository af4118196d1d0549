package o_com.heytap.common.interceptor

import o_com.heytap.common.bean.DnsRequest
import o_com.heytap.common.bean.DnsResponse

/** A link of the dns lookup chain. */
interface ICommonInterceptor {
    /** The rest of the chain as one interceptor sees it. */
    interface Chain {
        fun request(): DnsRequest

        /** Hands [request] to the next interceptor and returns its answer. */
        fun proceed(request: DnsRequest): DnsResponse
    }
}
