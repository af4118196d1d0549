package com.nearme.game.hook

/**
 * Asks the game-side SDK, by reflection, about the hooks it already did. A static method of a
 * class the SDK may not carry: when the class or the method is absent, the SDK did not do the
 * hook, so the answer is false.
 */
class HookUtils private constructor() {

    fun invokeMethod(className: String, methodName: String): Any? {
        val clazz = try {
            Class.forName(className, false, HookUtils::class.java.classLoader)
        } catch (e: ClassNotFoundException) {
            return false
        }
        val method = try {
            clazz.getDeclaredMethod(methodName).apply { isAccessible = true }
        } catch (e: NoSuchMethodException) {
            return false
        }
        return method.invoke(null)
    }

    companion object {
        @JvmStatic
        val instance: HookUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HookUtils() }
    }
}
