package o_com.heytap.common.util

import kotlin.random.Random

object CollectionUtil {
    /** A random element of [list], or null when it is empty. */
    @JvmStatic
    fun <T> pickRandom(list: List<T>): T? = if (list.isEmpty()) null else list[Random.nextInt(list.size)]
}
