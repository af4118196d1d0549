package o_com.heytap.common.interceptor

import o_com.heytap.common.bean.DnsResponse

/** A dns interceptor: answers the lookup itself or passes it on with chain.proceed. */
interface IDnsInterceptor : ICommonInterceptor {
    fun intercept(chain: ICommonInterceptor.Chain): DnsResponse
}
