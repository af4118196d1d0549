package o_com.heytap.nearx.cloudconfig.impl

import o_com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import o_com.heytap.nearx.cloudconfig.proxy.ParameterHandler

/**
 * Shapes a query's rows into what the caller asked for.
 */
interface IDataWrapper {
    fun <ResultT, ReturnT> wrap(queryParams: EntityQueryParams, list: List<ResultT>?): ReturnT?

    companion object {
        /**
         * A list when a list was asked for, else the first row; with no rows, the @Default
         * argument or the query's default value.
         */
        @JvmField
        val default: IDataWrapper = object : IDataWrapper {
            @Suppress("UNCHECKED_CAST")
            override fun <ResultT, ReturnT> wrap(queryParams: EntityQueryParams, list: List<ResultT>?): ReturnT? {
                val fallback = queryParams.extInfo[ParameterHandler.DEFAULT_VALUE] ?: queryParams.defaultValue
                return if (queryParams.isList()) {
                    (if (list.isNullOrEmpty()) fallback ?: list else list) as ReturnT?
                } else {
                    (list?.firstOrNull() ?: fallback) as ReturnT?
                }
            }
        }
    }
}
