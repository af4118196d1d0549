package o_com.heytap.nearx.cloudconfig.proxy

import java.lang.reflect.Method
import o_com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import o_com.heytap.nearx.cloudconfig.util.parameterError

/**
 * Puts one argument of a service method call into the query.
 */
abstract class ParameterHandler<T> {
    abstract fun apply(params: EntityQueryParams, value: T?)

    /** @Default: the value given when nothing matches. */
    class DefaultValue<T>(private val method: Method, private val p: Int) : ParameterHandler<T>() {
        override fun apply(params: EntityQueryParams, value: T?) {
            params.extParam(DEFAULT_VALUE, value)
        }
    }

    /** @QueryName: the field must equal the argument. */
    class QueryName<T>(private val method: Method, private val p: Int, private val fieldName: String) : ParameterHandler<T>() {
        override fun apply(params: EntityQueryParams, value: T?) {
            if (value == null) throw parameterError(method, p, "Query was null")
            params.queryMap[fieldName] = value.toString()
        }
    }

    /** @QueryMap: each field must equal its value. */
    class QueryMap<T>(private val method: Method, private val p: Int) : ParameterHandler<T>() {
        override fun apply(params: EntityQueryParams, value: T?) {
            val map = value as? Map<*, *> ?: throw parameterError(method, p, "Query map was null")
            map.forEach { (k, v) ->
                if (k == null || v == null) throw parameterError(method, p, "Query map contained null key or value")
                params.queryMap[k.toString()] = v.toString()
            }
        }
    }

    /** @QueryLike: each field must contain its value. */
    class QueryLike<T>(private val method: Method, private val p: Int) : ParameterHandler<T>() {
        override fun apply(params: EntityQueryParams, value: T?) {
            val map = value as? Map<*, *> ?: throw parameterError(method, p, "Query like map was null")
            map.forEach { (k, v) ->
                if (k == null || v == null) throw parameterError(method, p, "Query like map contained null key or value")
                params.queryLike[k.toString()] = v.toString()
            }
        }
    }

    companion object {
        /** The extInfo key under which @Default puts its value. */
        const val DEFAULT_VALUE = "default_value"
    }
}
