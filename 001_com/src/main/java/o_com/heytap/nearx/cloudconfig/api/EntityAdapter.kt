package o_com.heytap.nearx.cloudconfig.api

import java.lang.reflect.Type
import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.bean.MethodParams

/**
 * Turns a call of a config service method into its return value (an entity, a list or an
 * observable of them).
 */
interface EntityAdapter<T, R> {
    fun entityType(): Type

    fun adapt(moduleId: String?, methodParams: MethodParams, args: Array<Any>): R?

    abstract class Factory {
        /** The adapter for [returnType], or null when this factory does not handle it. */
        abstract fun get(returnType: Type, annotations: Array<Annotation>, cloudConfig: CloudConfigCtrl): EntityAdapter<*, *>?
    }
}
