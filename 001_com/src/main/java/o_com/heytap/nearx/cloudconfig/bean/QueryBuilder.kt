package o_com.heytap.nearx.cloudconfig.bean

import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.impl.QueryExecutor
import o_com.heytap.nearx.cloudconfig.observable.Observable

/**
 * Fluent builder: where, whereLike and defaultValue accumulate state on this instance, then a
 * terminal query, queryList, observable or observableList call records the requested type,
 * validates the default and passes everything to QueryExecutor.
 */
class QueryBuilder private constructor(private val cloudConfig: CloudConfigCtrl, private val configCode: String) {

    /**
     * Exact-match conditions, where a key repeated across where calls keeps the last value.
     */
    private val queryMap = ConcurrentHashMap<String, String>()
    /**
     * Fuzzy-match conditions, kept apart from queryMap and passed to the executor separately.
     */
    private val queryLike = ConcurrentHashMap<String, String>()

    private var defaultValue: Any? = null
    /**
     * Element class that starts as Any and is replaced by each terminal call before
     * checkDefaultValue reads it.
     */
    private var entityType: Class<*> = Any::class.java
    /**
     * Null means a single-entity result, and the list variants set it to List.
     */
    private var collectionType: Type? = null

    companion object {
        /**
         * The only way to create an instance, since the constructor is private.
         */
        internal fun from(cloudConfig: CloudConfigCtrl, configCode: String): QueryBuilder {
            return QueryBuilder(cloudConfig, configCode)
        }
    }

    fun where(condition: Map<String, String>): QueryBuilder {
        queryMap.putAll(condition)
        return this
    }

    fun whereLike(condition: Map<String, String>): QueryBuilder {
        queryLike.putAll(condition)
        return this
    }

    fun defaultValue(value: Any): QueryBuilder {
        defaultValue = value
        return this
    }

    /**
     * entityType must be assigned before checkDefaultValue, which tests the default against it.
     */
    fun <T> query(entityClass: Class<T>): T? {
        entityType = entityClass
        checkDefaultValue()
        return realQuery()
    }

    fun <T> queryList(entityClass: Class<T>): List<T>? {
        collectionType = List::class.java
        entityType = entityClass
        checkDefaultValue()
        return realQuery()
    }

    fun <T> observable(entityClass: Class<T>): Observable<T> {
        entityType = entityClass
        checkDefaultValue()
        return realObservable()
    }

    fun <T> observableList(entityClass: Class<T>): Observable<List<T>> {
        collectionType = List::class.java
        entityType = entityClass
        checkDefaultValue()
        return realObservable()
    }

    /**
     * returnTypes holds three classes, so queryList(Foo) sends [List, List, Foo] and query(Foo)
     * sends [Foo, Foo, Foo].
     */
    private fun <R> realQuery(): R? {
        return QueryExecutor.newQuery<Any>(cloudConfig, configCode).queryEntities<R?>(EntityQueryParams(
                configCode,
                queryMap,
                queryLike,
                defaultValue,
                returnTypes = listOf(
                        collectionType ?: entityType,
                        collectionType ?: entityType,
                        entityType
                )
        )) as R?
    }

    /**
     * Passes true as the third newQuery argument and puts Observable's class in the first
     * returnTypes slot, and the !! throws a NullPointerException if the executor returns null.
     */
    private fun <R> realObservable(): Observable<R> {
        return QueryExecutor.newQuery<Any>(cloudConfig, configCode, true).queryEntities<Observable<R>?>(EntityQueryParams(
                configCode,
                queryMap,
                queryLike,
                defaultValue,
                returnTypes = arrayOf(
                        Observable.javaClass,
                        collectionType ?: entityType,
                        entityType
                ).toList()
        ))!! as Observable<R>
    }

    /**
     * 检验defaultValue是否合法
     */
    private fun checkDefaultValue() {
        // Without a default there is nothing to validate.
        if (defaultValue == null) return

        if (collectionType != null) {
            // For example, queryList(String) with defaultValue "a" fails here, while listOf("a")
            // moves on to the element check.
            if (defaultValue !is List<*>) {
                throw IllegalArgumentException(
                        "QueryParams -> DefaultValue Error: $defaultValue must be typeOf $collectionType")
            }
            // Only the first element is checked, and it passes when that element's class is the same
            // as or a subtype of entityType. An empty list always passes, and a null first
            // element throws a NullPointerException.
            if (!(defaultValue as List<*>).isEmpty() && !entityType.isAssignableFrom((defaultValue as List<*>).first()!!::class.java)) {
                throw IllegalArgumentException(
                        "QueryParams -> DefaultValue Error: $defaultValue must be typeOf List<$entityType>")
            }
        } else if (!entityType.isAssignableFrom(defaultValue!!::class.java)) {
            // Subtypes pass, so query(Number::class.java) with defaultValue 5 succeeds because
            // Number is assignable from Integer.
            throw IllegalArgumentException(
                    "QueryParams -> DefaultValue Error: $defaultValue must be typeOf $entityType")
        }
    }

}
