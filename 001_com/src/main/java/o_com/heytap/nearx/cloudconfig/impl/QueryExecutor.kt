/*
 * Runs entity queries for one config code through a provider that the controller creates, then
 * hands the result list to an IDataWrapper that shapes what the caller gets back. realQuery picks
 * a path by the provider's class. Database rows drop nulls and pass through an optional converter.
 * File providers return their list directly, and any other provider yields an empty list. Query
 * and like maps are rewritten in place by a QueryConverter the first time they are non-empty,
 * tracked by a flag shared by all calls on the executor. Exceptions are logged and replaced by a
 * wrapped empty list.
 */
package o_com.heytap.nearx.cloudconfig.impl

import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import o_com.heytap.common.Logger
import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.api.EntityConverter
import o_com.heytap.nearx.cloudconfig.api.EntityProvider
import o_com.heytap.nearx.cloudconfig.api.QueryConverter
import o_com.heytap.nearx.cloudconfig.bean.CoreEntity
import o_com.heytap.nearx.cloudconfig.bean.EntityQueryParams

internal open class QueryExecutor<T> protected constructor(
    private val cloudConfig: CloudConfigCtrl,
    val configCode: String
) {
    /**
     * Built once at construction from the code and its registered type; its concrete class decides
     * which query path realQuery takes.
     */
    @Suppress("UNCHECKED_CAST")
    private val entityProvider: EntityProvider<*> =
        cloudConfig.newEntityProvider(configCode, cloudConfig.getConfigsCodeType(configCode)) as EntityProvider<Any>

    protected val TAG = "Observable[$configCode]"

    open fun <R> queryEntities(
        queryParams: EntityQueryParams,
        adapter: IDataWrapper = IDataWrapper.default
    ): R = realQuery(queryParams, adapter)

    @Suppress("UNCHECKED_CAST")
    protected fun <R> realQuery(
        queryParams: EntityQueryParams,
        adapter: IDataWrapper
    ): R {
        // 查询方式：db、file
        val result = try {
            val entities = when (entityProvider) {
                is EntityDBProvider -> {
                    val converter: EntityConverter<CoreEntity, Any>? =
                        entityConverter(queryParams, CoreEntity::class.java)
                    entityProvider.queryEntities(queryParams).filterNotNull().map {
                        // If there is no converter, or it returns null, the raw CoreEntity stays
                        // in the list.
                        converter?.convert(it) ?: it
                    }
                }
                is EntityPluginFileProvider -> entityProvider.queryEntities(queryParams)
                is EntityFileProvider -> entityProvider.queryEntities(queryParams)
                else -> emptyList()
            }
            Logger.d(
                cloudConfig.logger,
                "Query[$configCode]",
                "\n$queryParams, \n" +
                        "EntityProvider：${entityProvider.javaClass.simpleName}, \n" +
                        "QueryResult：$entities"
            )

            // The cast is unchecked, so elements are assumed to be T.
            adapter.wrap<T, R>(queryParams, entities as List<T>) as R
        } catch (exception: Exception) {
            Logger.e(
                cloudConfig.logger,
                "Query[$configCode]",
                "query entities failed , reason is $exception"
            )
            // On failure the caller still gets the wrapper's value for an empty list instead of an
            // exception.
            adapter.wrap<T, R>(queryParams, emptyList<T>()) as R
        }
        return result
    }

    /**
     * Once set, the maps of later queries on this executor are passed on unconverted.
     */
    private val isQueryConverted = AtomicBoolean(false)

    @Suppress("UNCHECKED_CAST")
    private fun <T> entityConverter(
        params: EntityQueryParams,
        c: Class<T>
    ): EntityConverter<T, Any>? {
        val entityConverter = cloudConfig.entityConverter<T, Any>(c as Type, params.entityType())
        // With no query or like entries there is nothing to rewrite, so the converter is returned
        // directly.
        if (params.queryMap.isNullOrEmpty() && params.queryLike.isNullOrEmpty()) {
            return entityConverter
        }
        if (!isQueryConverted.get()) {
            // 仅单次转换
            convertQueryParams(entityConverter, params.queryMap)
            convertQueryParams(entityConverter, params.queryLike)
            isQueryConverted.set(true)
        }
        return entityConverter
    }

    private fun convertQueryParams(o: Any?, map: MutableMap<String, String>?) {
        if (!map.isNullOrEmpty() && o is QueryConverter) {
            val newMap = o.convertQuery(map)
            // Clearing and refilling changes the caller's map in place, so if a key a is converted
            // to b, only b remains.
            map.clear()
            map.putAll(newMap)
        }
    }

    companion object {

        fun <T : Any> newQuery(
            cloudConfig: CloudConfigCtrl,
            configCode: String,
            async: Boolean = false
        ): QueryExecutor<T> {
            // async true gives the observable subclass; the default false gives a plain executor.
            return if (async) ObservableQueryExecutor(cloudConfig, configCode)
            else QueryExecutor(cloudConfig, configCode)
        }
    }
}
