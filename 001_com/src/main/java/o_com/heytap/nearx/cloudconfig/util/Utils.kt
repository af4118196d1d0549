/*
 * Shared helpers for thread checks, hashing, storage choice, config-error reporting, and
 * reflection. The reflection helpers reduce generic Types to classes and detect unresolved type
 * variables. The error builders nest: parameterError adds a 1-based parameter number and calls
 * methodError, which formats the message and appends the declaring class and method name. The file
 * name annotation makes Java see these functions on CloudConfigUtils.
 */
@file:JvmName("CloudConfigUtils")

package o_com.heytap.nearx.cloudconfig.util

import android.content.Context
import android.os.Build
import android.os.Looper
import o_com.heytap.common.Logger
import o_com.heytap.nearx.cloudconfig.Env
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.security.MessageDigest

/**
 * Compares the current thread's looper with the main one. A thread with no looper gets null and so
 * false.
 */
fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

/** Lower-case hex MD5 of the string's UTF-8 bytes. */
fun String.md5(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

/**
 * The device-protected storage context when the app asks for direct-boot storage, else null.
 */
fun Context.getStorageContext(): Context? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isDeviceProtectedStorage) this else null

/** A config mistake: thrown in debug builds, only logged in release. */
fun configError(msg: String, apiEnv: Env, logger: Logger) {
    if (apiEnv.isDebug()) throw IllegalArgumentException(msg)
    logger.error("ConfigError", msg)
}

/**
 * Reduces a Type to its Class. A generic array becomes the array class of its component, found by
 * creating an empty array. A type variable becomes Object. A wildcard takes its first upper bound,
 * so ? extends List<String> gives List.
 */
fun getRawType(type: Type): Class<*> = when (type) {
    is Class<*> -> type
    is ParameterizedType -> type.rawType as Class<*>
    is GenericArrayType -> java.lang.reflect.Array.newInstance(getRawType(type.genericComponentType), 0).javaClass
    is TypeVariable<*> -> Any::class.java
    is WildcardType -> getRawType(type.upperBounds[0])
    else -> throw IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <$type> is of type ${type.javaClass.name}")
}

fun getParameterUpperBound(index: Int, type: ParameterizedType): Type {
    val types = type.actualTypeArguments
    // The index must fall within the type arguments, so index 0 of Map<String, Integer> gives
    // String. A wildcard argument yields its first upper bound.
    require(index in types.indices) { "Index $index not in range [0,${types.size}) for $type" }
    val paramType = types[index]
    return if (paramType is WildcardType) paramType.upperBounds[0] else paramType
}

/**
 * Recurses through type arguments and array components and is true as soon as a type variable or
 * wildcard is found. Null and any other Type kind also count as unresolvable.
 */
fun hasUnresolvableType(type: Type?): Boolean = when (type) {
    is Class<*> -> false
    is ParameterizedType -> type.actualTypeArguments.any { hasUnresolvableType(it) }
    is GenericArrayType -> hasUnresolvableType(type.genericComponentType)
    is TypeVariable<*>, is WildcardType -> true
    else -> true
}

@JvmName("typeHasUnresolvableType")
fun Type.hasUnresolvableType(): Boolean = hasUnresolvableType(this)

fun methodError(method: Method, message: String, vararg args: Any?): RuntimeException =
    methodError(method, null, message, *args)

fun methodError(method: Method, cause: Throwable?, message: String, vararg args: Any?): RuntimeException =
    IllegalArgumentException(
        String.format(message, *args) + "\n    for method " + method.declaringClass.simpleName + "." + method.name,
        cause
    )

/**
 * Parameters are shown 1-based, so p = 0 appears as parameter #1. The combined message then goes
 * through String.format, so args fill its placeholders.
 */
fun parameterError(method: Method, p: Int, message: String, vararg args: Any?): RuntimeException =
    methodError(method, "$message (parameter #${p + 1})", *args)

@JvmName("methodParameterError")
fun Method.parameterError(p: Int, message: String, vararg args: Any?): RuntimeException =
    parameterError(this, p, message, *args)

/** A config service must be an interface that extends no other. */
fun <T> validateServiceInterface(service: Class<T>) {
    require(service.isInterface) { "API declarations must be interfaces." }
    require(service.interfaces.isEmpty()) { "API interfaces must not extend other interfaces." }
}
