/*
 * Looks up classes, methods and fields by name. For a member it checks the class and then each
 * superclass in turn until one declares a match, and it makes the member accessible before
 * returning or using it.
 */
package com.nearme.game.hook.reflect.utils

import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Reflection helpers of the hook layer. Members found are made accessible; a failed lookup throws.
 */
object ReflectUtils {

    @JvmStatic
    fun classForName(name: String): Class<*> = Class.forName(name)

    /**
     * A missing class throws ClassNotFoundException; this never returns null.
     */
    @JvmStatic
    fun findClass(name: String): Class<*>? = Class.forName(name)

    @JvmStatic
    fun findMethod(clazz: Class<*>, name: String, vararg parameterTypes: Class<*>): Method {
        // The first declared match wins, so a subclass method shadows an inherited one with the
        // same signature. It throws only after the search has gone past the top of the hierarchy.
        var c: Class<*>? = clazz
        while (c != null) {
            try {
                return c.getDeclaredMethod(name, *parameterTypes).apply { isAccessible = true }
            } catch (e: NoSuchMethodException) {
                c = c.superclass
            }
        }
        throw NoSuchMethodException("${clazz.name}.$name")
    }

    @JvmStatic
    fun findField(clazz: Class<*>, name: String): Field {
        var c: Class<*>? = clazz
        while (c != null) {
            try {
                return c.getDeclaredField(name).apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                c = c.superclass
            }
        }
        throw NoSuchFieldException("${clazz.name}.$name")
    }

    /**
     * Reading with a null receiver only suits a static field; an instance field makes get throw.
     */
    @JvmStatic
    fun getStaticField(clazz: Class<*>, name: String): Any? = findField(clazz, name).get(null)

    @JvmStatic
    fun invokeStaticMethod(clazz: Class<*>, name: String, parameterTypes: Array<Class<*>>, args: Array<Any?>): Any? =
        findMethod(clazz, name, *parameterTypes).invoke(null, *args)
}
