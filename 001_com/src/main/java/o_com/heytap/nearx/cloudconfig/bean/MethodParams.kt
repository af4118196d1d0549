/*
 * Turns one reflected interface method into a MethodParams record that holds a config id, the
 * method itself and one parameter handler per argument. The nested Builder reads the method's
 * annotations and generic parameter types when it is constructed. build() then resolves the id and
 * config type against the CloudConfigCtrl trace before it turns each parameter's annotation into a
 * handler. Default, QueryName, QueryMap and QueryLike are handled here, and any other parameter
 * annotation goes to ccfit.parseParamsHandler.
 */
package o_com.heytap.nearx.cloudconfig.bean

import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.anotation.Default
import o_com.heytap.nearx.cloudconfig.anotation.Key
import o_com.heytap.nearx.cloudconfig.anotation.QueryLike
import o_com.heytap.nearx.cloudconfig.anotation.QueryMap
import o_com.heytap.nearx.cloudconfig.anotation.QueryName
import o_com.heytap.nearx.cloudconfig.proxy.ParameterHandler
import o_com.heytap.nearx.cloudconfig.util.getParameterUpperBound
import o_com.heytap.nearx.cloudconfig.util.getRawType
import o_com.heytap.nearx.cloudconfig.util.hasUnresolvableType
import o_com.heytap.nearx.cloudconfig.util.methodError
import o_com.heytap.nearx.cloudconfig.util.parameterError

/**
 * parameterHandlers is indexed by parameter position, and a slot stays null when its parameter
 * carries no recognised annotation.
 */
class MethodParams private constructor(
    internal val moduleId: String,
    internal val method: Method,
    internal val parameterHandlers: Array<ParameterHandler<Any>?>?
) {

    internal class Builder(private val ccfit: CloudConfigCtrl, private val method: Method) {

        private val methodAnnotations: Array<Annotation> = method.annotations
        private val parameterTypes: Array<Type>
        private val parameterAnnotationsArray: Array<Array<Annotation>> =
            method.parameterAnnotations
        private var parameterHandlers: Array<ParameterHandler<Any>?>? = null

        init {

            // If reading the generic types throws, the array is left empty, and
            // parseParameterHandlerAnnotation then skips parsing, so every handler stays null.
            this.parameterTypes = try {
                method.genericParameterTypes
            } catch (e: Exception) {
                arrayOf()
            }
        }

        fun build(): MethodParams {
            // The method-level parse runs first because it yields the nonull flag that the
            // parameter pass checks against.
            val parseMethodAnnotation = parseMethodAnnotation()
            val id = parseMethodAnnotation.first
            val nonull = parseMethodAnnotation.second
            parseParameterHandlerAnnotation(nonull)
            return MethodParams(id, method, parameterHandlers)
        }

        /**
         * Resolves the id from a Key annotation, falling back to the declaring class's config
         * info, and reconciles the config type with the trace stored for that id.
         */
        private fun parseMethodAnnotation(): Pair<String, Boolean> {
            var id: String = ""
            var configType: Int = -1
            var nonull = false
            methodAnnotations.forEach {
                if (it is Key) {
                    // A Key seen after one that already set a non-blank id is reported through
                    // methodError.
                    if (id.isNotBlank()) {
                        methodError(method, "unsupport duplicate Key annotation")
                    }
                    id = it.configId
                    nonull = it.nonull
                    // Because Key sets configType to 0, the class-level type lookup below is
                    // skipped for Key-annotated methods.
                    configType = 0
                }
            }

            if (id.isBlank()) {
                id = ccfit.innerConfigInfo(method.declaringClass).first
            }

            if (id.isBlank()) {
                throw IllegalArgumentException("Key method annotation is required.")
            }

            // The trace returned for this id has its configType updated in place below.
            val configTrace = ccfit.trace(id)

            if (configType == -1) {
                configType = ccfit.innerConfigInfo(method.declaringClass).second
            }

            // Example: if the trace holds 0 and the class gives 3, the trace becomes 3. If the
            // class gives 0 or -1, the trace becomes 1 and a warning is logged.
            if (configTrace.configType == 0) {
                if (configType > 0) {
                    configTrace.configType = configType
                } else {
                    configTrace.configType = 1
                    ccfit.logger.d(
                        "MethodParams",
                        "ConfigType类型未设置!....请检查Type类型参数设置! "
                    )
                }

            } else if (configTrace.configType != configType) {
                ccfit.logger.d(
                    "MethodParams",
                    "@Config注解设置Type与Trace中的type类型不一致.ConfigTrace configType："
                            + configTrace.configType + "  Config configType：" + configType
                )
            }
            return Pair(id, nonull)
        }

        /**
         * Fills one handler slot per parameter, in order, and remembers the single DefaultValue
         * handler so that duplicates and a missing Default can be detected.
         */
        private fun parseParameterHandlerAnnotation(nonull: Boolean) {
            val parameterCount = parameterAnnotationsArray.size
            // The array is sized from the parameter annotations, not from parameterTypes, so it
            // keeps its length even when the types could not be read.
            parameterHandlers = Array(parameterCount) { null }
            //判断是否存在默认值
            var defaultValue: ParameterHandler<Any>? = null
            for (i in 0 until parameterCount) {
                parameterHandlers?.let {
                    if (parameterTypes.isNotEmpty()) {
                        it[i] = parseParameter(
                            i, parameterTypes[i],
                            parameterAnnotationsArray[i]
                        )
                        if (it[i] is ParameterHandler.DefaultValue) {
                            if (defaultValue != null) {
                                methodError(method, "unspport duplicate default annotation")
                            }
                            defaultValue = it[i]
                        }
                    }
                }
            }
            // A Key marked nonull needs exactly one @Default parameter to supply the fallback
            // value.
            if (nonull && defaultValue == null) {
                methodError(
                    method,
                    "you must annotate at least one param with @Default if you want a default value"
                )
            }
        }

        @Suppress("UNCHECKED_CAST")
        private fun parseParameter(
            p: Int,
            parameterType: Type,
            annotations: Array<Annotation>?
        ): ParameterHandler<Any>? {
            var result: ParameterHandler<Any>? = null
            // An unannotated parameter yields null. An annotation whose parse returns null is
            // ignored, and a second annotation that yields a handler throws.
            if (!annotations.isNullOrEmpty()) {
                annotations.forEach {
                    val annotationAction =
                        parseParameterAnnotation(p, parameterType, annotations, it)
                    if (annotationAction != null) {
                        if (result != null) {
                            throw parameterError(
                                method, p, "Multiple annotations found, only one allowed."
                            )
                        }
                        result = annotationAction
                    }
                }
            }
            return result
        }

        /**
         * Maps a single annotation to its handler, first rejecting types that contain type
         * variables or wildcards.
         */
        private fun parseParameterAnnotation(
            p: Int,
            type: Type,
            annotations: Array<Annotation>,
            annotation: Annotation
        ): ParameterHandler<Any>? {
            val paramsHandler: ParameterHandler<Any>?
            when (annotation) {
                is Default -> {
                    validateResolvableType(p, type)
                    @Suppress("UNCHECKED_CAST")
                    val defaultValueValidate: ParameterHandler<Any> =
                        ParameterHandler.DefaultValue(method, p)
                    paramsHandler = defaultValueValidate
                }

                is QueryName -> {
                    validateResolvableType(p, type)
                    val queryNameAttr: ParameterHandler<Any> =
                        ParameterHandler.QueryName(method, p, annotation.fieldName)
                    paramsHandler = queryNameAttr
                }

                is QueryMap -> {
                    checkAnnotationParamenter(p, type)
                    val queryMapAttr: ParameterHandler<Any> = ParameterHandler.QueryMap(method, p)
                    paramsHandler = queryMapAttr
                }

                is QueryLike -> {
                    checkAnnotationParamenter(p, type)
                    val queryLikeAttr: ParameterHandler<Any> = ParameterHandler.QueryLike(method, p)
                    paramsHandler = queryLikeAttr
                }

                else -> {
                    // Any other annotation is delegated to the controller, which may return null
                    // to mean it does not recognise the annotation.
                    paramsHandler = ccfit.parseParamsHandler(
                        method,
                        p,
                        type,
                        annotations,
                        annotation
                    )
                }
            }
            return paramsHandler
        }

        //check @QueryMap @QueryLike annotation
        private fun checkAnnotationParamenter(p: Int, type: Type) {
            validateResolvableType(p, type)
            val rawType = getRawType(type)
            if (Map::class.java.isAssignableFrom(rawType)) {
                // The Map supertype is resolved from the declared type, so a parameterised Map
                // subtype also has its key argument checked.
                val it = Util.getSupertype(type, rawType, Map::class.java)
                if (it is ParameterizedType) {
                    val keyType = getParameterUpperBound(0, it)
                    if (String::class.java == keyType) {
                        return
                    } else {
                        throw parameterError(
                            method, p, "@QueryMap or @QueryLike "
                                    + "keys must be of type String: " + keyType
                        )
                    }
                } else {

                    throw parameterError(
                        method, p, "Map must include generic "
                                + "types (e.g., Map<String, String>)"
                    )
                }
            } else {
                throw parameterError(
                    method,
                    p,"@QueryMap or @QueryLike parameter type must be Map."
                )
            }
        }

        /**
         * Example: a parameter declared as List<T> or Map<String, *> fails this check and throws
         * parameterError with the type filled into %s.
         */
        private fun validateResolvableType(p: Int, type: Type) {
            if (hasUnresolvableType(type)) {
                throw parameterError(
                    method,
                    p,
                    "Parameter type must not include a type variable or wildcard: %s",
                    type
                )
            }
        }
    }

    companion object {
        /**
         * Entry point: builds a fresh Builder for the method and parses it in one call, so errors
         * surface here.
         */
        fun parseAnnotations(ccfit: CloudConfigCtrl, method: Method) =
            MethodParams.Builder(ccfit, method).build()
    }
}
