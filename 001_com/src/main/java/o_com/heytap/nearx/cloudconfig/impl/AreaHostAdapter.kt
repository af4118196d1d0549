/*
 * Resolves host entries for cloud config queries that return AreaHostEntity, and when no stored
 * host exists it builds one by inserting a lowercase country code into the first label of a
 * configured host and checking that the new name resolves through DNS. The factory picks this
 * adapter when the return type is AreaHostEntity or a List of it, either directly or as the
 * element type of an Observable. wrap reads config_code, countryCode and areaHost from the query's
 * extInfo, marks stored entries, fills entries that lack a host through spliceAreaHost, and passes
 * the result to the base adapter's wrap.
 */
package o_com.heytap.nearx.cloudconfig.impl

import android.net.Uri
import o_com.heytap.nearx.cloudconfig.AreaHostEntity
import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.api.EntityAdapter
import o_com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import o_com.heytap.nearx.cloudconfig.observable.Observable
import o_com.heytap.nearx.cloudconfig.util.getParameterUpperBound
import o_com.heytap.nearx.cloudconfig.util.getRawType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.InetAddress

class AreaHostAdapter<T, R>(
    val cloudConfig: CloudConfigCtrl,
    returnType: Type,
    entityType: Type,
    isAsync: Boolean
) : EntitiesAdapterImpl<T, R>(cloudConfig, returnType, entityType, isAsync) {

    private val logger = cloudConfig.logger

    /**
     * areaHost must match this whole pattern before any host is built; the scheme is optional.
     */
    private val URL_REGEX = ("((http|ftp|https):\\/\\/)?[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&:/~" +
            "\\+#]*[\\w\\-\\@?^=%&/~\\+#])?").toRegex()
    private val HOST_REGEX = "[0-9a-zA-Z]([-.\\\\w]*[0-9a-zA-Z])*(:(0-9)*)*".toRegex()

    override fun <ResultT, ReturnT> wrap(
        queryParams: EntityQueryParams,
        list: List<ResultT>?
    ): ReturnT? {
        val defaultValue = queryParams.defaultValue
        val extInfo = queryParams.extInfo
        val configCode = extInfo["config_code"]?.toString() ?: ""
        val countryCode = extInfo["countryCode"]?.toString()
        val areaHost = extInfo["areaHost"]?.toString()
        // Defaults are taken only when defaultValue is an AreaHostEntity, and a null countryCode
        // becomes an empty string.
        val (defaultCountryCode, defaultHost) =
            (defaultValue as? AreaHostEntity)?.let {
                Pair(it.countryCode ?: "", it.host)
            } ?: Pair("", "")

        // With no stored entries, the countryCode from extInfo takes precedence over the default's
        // country code, and an empty or null result is passed on as it is.
        val result: List<Any?>? = if (list.isNullOrEmpty()) {
            logMessage("①>> 未查询到匹配的国家或地区码和对应域名", configCode)
            spliceAreaHost(configCode, countryCode ?: defaultCountryCode, areaHost)
        } else {
            list.map {
                if (it is AreaHostEntity) {
                    it.run {
                        // The stored entity object itself gets state 1 before the code decides
                        // whether to replace it.
                        state = 1
                        if (host.isNullOrEmpty() && area.isNotEmpty()) {
                            // An entity that has an area but no host is swapped for the built
                            // entity, or for null if nothing could be built, so the mapped list
                            // can hold nulls.
                            spliceAreaHost(configCode, area, areaHost, tag)?.firstOrNull()
                        } else {
                            this
                        }
                    }
                } else {
                    it
                }
            }.also {
                logMessage("①>> 查询匹配的国家或地区码和对应域名为： $list", configCode)
            }
        }

        return super.wrap(queryParams, result as List<ResultT>?)
    }

    private fun spliceAreaHost(
        configCode: String,
        countryCode: String,
        areaHost: String?,
        tag: String = ""
    ): List<T>? {
        // Building a host needs a DNS lookup, so with no network this returns an empty list rather
        // than null.
        if (!cloudConfig.isNetworkAvailable()) {
            logMessage("②>> 降级拼接域名失败，无可用网络", configCode)
            return emptyList()
        }
        if (areaHost.isNullOrEmpty() || !areaHost.matches(URL_REGEX)) {
            logMessage("②>> 降级拼接域名失败，未知的域名: $areaHost", configCode)
            return emptyList()
        }
        // The first HOST_REGEX match after any scheme is preferred, with the parsed Uri host as
        // fallback.
        val hostName =
            HOST_REGEX.find(areaHost.substringAfter("://"))?.groupValues?.get(0)
                ?: Uri.parse(areaHost).host
        // For hostName api.example.com and countryCode IN, the first label api becomes api-in,
        // which gives api-in.example.com; replace changes every occurrence of that label, not only
        // the leading one.
        hostName?.apply {
            val host = split('.').let { it[0] }
            val newHost = replace(host, "$host-${countryCode.lowercase()}")
            // Any lookup failure, such as an unknown host, counts as having no addresses.
            val address = try {
                InetAddress.getAllByName(newHost)
            } catch (e: Exception) {
                emptyArray<InetAddress>()
            }
            val result: List<T>? = if (address.isNotEmpty()) {
                logMessage("②>> 使用域名降级策略, 尝试拼接域名: $newHost", configCode)
                // The same substitution is applied to the full areaHost, so the scheme and path
                // stay in the stored value, and tag is carried over from the entity being
                // replaced.
                listOf(
                    AreaHostEntity(
                        countryCode,
                        areaHost.replace(host, "$host-${countryCode.lowercase()}"),
                        countryCode,
                        tag,
                        2
                    ) as T
                )
            } else {
                logMessage("②>> 降级拼接域名失败，未知的域名: $newHost", configCode)
                emptyList()
            }
            return result
        }
        // Null is reached only when neither the regex nor Uri parsing gives a host name.
        return null
    }

    private fun logMessage(msg: String, configCode: String = "") {
        logger.d("DynamicAreaHost[$configCode]", msg)
    }

    companion object {

        val FACTORY: EntityAdapter.Factory = object : EntityAdapter.Factory() {
            override fun get(
                returnType: Type,
                annotations: Array<Annotation>,
                cloudConfig: CloudConfigCtrl
            ): EntityAdapter<*, *>? {
                val rawType = getRawType(returnType)
                // The synchronous adapter is given the raw return type, which may be List, not the
                // element type.
                if (entityType(returnType, rawType) == AreaHostEntity::class.java) {
                    return AreaHostAdapter<Any, Any>(
                        cloudConfig,
                        returnType,
                        rawType,
                        false
                    )
                }
                if (returnType !is ParameterizedType) {
                    return null
                }
                val observableType = getParameterUpperBound(0, returnType)
                val observableRawType = getRawType(observableType)
                // The only generic wrapper accepted here is Observable, and any other wrapper
                // makes the factory return null.
                return if (rawType != Observable::class.java) {
                    null
                } else if (entityType(observableType, observableRawType) == AreaHostEntity::class.java) {
                    AreaHostAdapter<Any, Any>(
                        cloudConfig,
                        returnType,
                        observableRawType,
                        true
                    )
                } else null

            }

            // Unwraps a List to the raw type of its element, so List<AreaHostEntity> gives
            // AreaHostEntity, while any other type comes back unchanged.
            fun entityType(returnType: Type, entityType: Type): Type {
                return if (entityType == List::class.java) {
                    getRawType(getParameterUpperBound(0, returnType as ParameterizedType))
                } else {
                    entityType
                }
            }
        }
    }
}
