package o_com.heytap.nearx.cloudconfig.device

/**
 * Reads a platform system property (android.os.SystemProperties, reached by reflection because it
 * is hidden); [default] when it is unset or cannot be read.
 */
object SystemPropertyReflect {
    @JvmStatic
    @JvmOverloads
    fun get(key: String, default: String = ""): String = try {
        val clazz = Class.forName("android.os.SystemProperties")
        val value = clazz.getMethod("get", String::class.java, String::class.java).invoke(null, key, default) as? String
        if (value.isNullOrEmpty()) default else value
    } catch (e: Throwable) {
        default
    }
}
