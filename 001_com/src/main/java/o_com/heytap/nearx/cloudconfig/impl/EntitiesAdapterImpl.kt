/*
 * Turns calls on cloud-config interface methods into entity queries. The factory reads a method's
 * declared return type. An Observable return makes an asynchronous adapter whose entity type comes
 * from the type argument. Any other return makes a synchronous adapter whose entity type is the
 * raw return type. At call time, adapt builds EntityQueryParams from the module id, lets parameter
 * handlers fill them from the arguments, and runs a query from QueryExecutor with this adapter
 * passed as the data wrapper.
 */
package o_com.heytap.nearx.cloudconfig.impl

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.api.EntityAdapter
import o_com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import o_com.heytap.nearx.cloudconfig.bean.MethodParams
import o_com.heytap.nearx.cloudconfig.observable.Observable
import o_com.heytap.nearx.cloudconfig.util.getParameterUpperBound
import o_com.heytap.nearx.cloudconfig.util.getRawType

open class EntitiesAdapterImpl<T, R> protected constructor(
    private val ccfit: CloudConfigCtrl,
    private val returnType: Type,
    private val entityType: Type,
    private val isAsync: Boolean
) : EntityAdapter<T, R>, IDataWrapper {

    companion object {
        /**
         * Creates an [EntityAdapter] for the given return type.
         * An [Observable] return type is queried asynchronously and its entity type is
         * taken from the type argument.
         *
         * @throws IllegalStateException if an [Observable] return type is not parameterized.
         */
        val FACTORY: EntityAdapter.Factory = object : EntityAdapter.Factory() {
            override operator fun get(
                returnType: Type,
                annotations: Array<Annotation>,
                cloudConfig: CloudConfigCtrl
            ): EntityAdapter<out Any, out Any>? {
                val returnRawType = getRawType(returnType)


                // For example, Observable<Foo> produces an adapter with entity type Foo and
                // isAsync set to true.
                if (returnRawType === Observable::class.java) {
                    if (returnType !is ParameterizedType) {
                        throw IllegalStateException(
                            Observable::class.java!!.getSimpleName() +
                                    " return type must be parameterized" + " as " +
                                    Observable::class.java!!.getSimpleName() + "<Foo> or " +
                                    Observable::class.java!!.getSimpleName() + "<? extends Foo>"
                        )
                    }
                    // The upper bound of the first type argument is used, so Observable<? extends
                    // Foo> also resolves to Foo. Taking the raw type drops generics, so
                    // Observable<List<Foo>> gives List.
                    val rawType: Type = getRawType(getParameterUpperBound(0, returnType))
                    return EntitiesAdapterImpl<Any, Any>(cloudConfig, returnType, rawType, true)
                } else {
                    val rawType: Type = returnRawType
                    return EntitiesAdapterImpl<Any, Any>(cloudConfig, returnType, rawType, false)
                }
            }
        }

    }

    override fun entityType(): Type {


        val rawType: Type
        // For a List entity, the element type is dug out of the return type. Synchronous List<Foo>
        // gives Foo. For asynchronous Observable<List<Foo>>, the first step gives List<Foo> and
        // the second gives Foo. A non-parameterized return type fails the cast.
        if (entityType === List::class.java) {
            var t: Type =
                getParameterUpperBound(0, returnType as ParameterizedType)
            if (isAsync) {
                t = getParameterUpperBound(0, t as ParameterizedType)
            }
            rawType = getRawType(t)
        } else {
            rawType = entityType
        }

        return rawType
    }


    @Throws(IOException::class)
    override fun adapt(moduleId: String?, methodParams: MethodParams, args: Array<Any>): R? {
        // Holds the return type, the raw entity type and the resolved element type, in that order.
        val types: Array<Type> = arrayOf(returnType, entityType, entityType())
        val entityQueryParams = EntityQueryParams(
            configCode = moduleId ?: methodParams.moduleId,
            types = types.toList()
        )

        var i: Int = 0
        methodParams.parameterHandlers?.run {
            // arguments are consumed only by non-null handlers
            var argIndex = 0
            // args needs at least one entry per non-null handler, or indexing throws
            // ArrayIndexOutOfBoundsException.
            while (i < this.size) {
                val parameterHandler = this[i]
                if (parameterHandler != null) {
                    parameterHandler.apply(entityQueryParams, args[argIndex++])
                }
                i++
            }
        }
        // Runs after the handlers, so it records the configCode held once they have run.
        entityQueryParams.extParam("config_code", entityQueryParams.configCode)
        val query = QueryExecutor.newQuery<Any>(ccfit, moduleId ?: methodParams.moduleId, isAsync)

        return query.queryEntities(entityQueryParams, this)


    }

    override fun <ResultT, ReturnT> wrap(
        queryParams: EntityQueryParams,
        list: List<ResultT>?
    ): ReturnT? {
        // Adds no wrapping of its own and hands everything to the shared default wrapper.
        return IDataWrapper.Companion.default.wrap(queryParams, list)
    }
}
