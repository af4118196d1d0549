@file:JvmName("StringExt")

package o_com.heytap.common.util

/** The string, or "" for null. */
fun String?.toNonNullString(): String = this ?: ""
