package o_com.heytap.common.util

import java.net.URLEncoder

/**
 * Null-safe conversions used across the network libraries.
 */
object ConversionUtils {
    @JvmStatic
    fun intValue(value: Int?): Int = value ?: 0

    @JvmStatic
    fun toIntValue(value: Int?): Int = value ?: 0

    @JvmStatic
    fun orZero(value: Int?): Int = value ?: 0

    @JvmStatic
    fun orDefault(value: String?): String = value ?: ""

    @JvmStatic
    fun orDefault(value: Int?): Int = value ?: 0

    @JvmStatic
    fun orDefault(value: Long?): Long = value ?: 0L

    @JvmStatic
    fun nonNull(value: String?): String = value ?: ""

    @JvmStatic
    fun toNonNull(value: String?): String = value ?: ""

    /** URL-encoded UTF-8, empty for null. */
    @JvmStatic
    fun encode(value: String?): String = if (value == null) "" else URLEncoder.encode(value, "UTF-8")

    /** The carrier name in the form the DNS server keys on: trimmed and upper-cased. */
    @JvmStatic
    fun convertCarrier(carrierName: String?): String = carrierName?.trim()?.uppercase() ?: ""
}
