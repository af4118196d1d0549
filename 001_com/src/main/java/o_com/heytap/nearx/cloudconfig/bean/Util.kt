/*
 * Finds how a class's generic declaration fills in a given supertype by walking its interfaces
 * first and then its superclasses, recursing into each one that leads to the target.
 */
package o_com.heytap.nearx.cloudconfig.bean

import java.lang.reflect.Type

/**
 * Generic-type helpers for reading service method signatures.
 */
internal object Util {
    /**
     * The generic form of [toResolve] (a supertype of [rawType]) as [context] declares it.
     */
    fun getSupertype(context: Type, rawType: Class<*>, toResolve: Class<*>): Type {
        // Throws IllegalArgumentException when toResolve is not a supertype of rawType, so the
        // walk below always has a path to follow.
        require(toResolve.isAssignableFrom(rawType))
        return getGenericSupertype(context, rawType, toResolve)
    }

    private fun getGenericSupertype(context: Type, rawType: Class<*>, toResolve: Class<*>): Type {
        if (toResolve == rawType) return context
        if (toResolve.isInterface) {
            rawType.interfaces.forEachIndexed { i, iface ->
                if (iface == toResolve) return rawType.genericInterfaces[i]
                // An interface that only extends toResolve: recurse with its generic form as the
                // new context.
                if (toResolve.isAssignableFrom(iface)) return getGenericSupertype(rawType.genericInterfaces[i], iface, toResolve)
            }
        }
        if (!rawType.isInterface) {
            var c: Class<*> = rawType
            while (c != Any::class.java) {
                val superclass = c.superclass ?: break
                if (superclass == toResolve) return c.genericSuperclass
                if (toResolve.isAssignableFrom(superclass)) return getGenericSupertype(c.genericSuperclass, superclass, toResolve)
                c = superclass
            }
        }
        // No generic declaration was found along the walk, so the raw class itself is returned.
        return toResolve
    }
}
